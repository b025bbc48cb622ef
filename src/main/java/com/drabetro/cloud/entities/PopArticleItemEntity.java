package com.drabetro.cloud.entities;

/**
 * 文章页更多菜单的一项：名称、图标资源和操作类型（0 赞、1 收藏、2 分享、3 评论、4 字号/下载、5 亮度）
 */
public class PopArticleItemEntity {

    private String name;
    private int id;
    private int type;

    public PopArticleItemEntity(String name, int id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
