package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 读报（读我）页的一个分区：样式（circle 为圆形宫格）、标题、更多的链接或栏目、稿件
 */
public class ReadmeNewsItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Compared as text; above, only "circle" is named, as the round grid.
     */
    private String type;
    private String part_name;
    private String status;
    /**
     * The "more" entry can point by link or by menu_id; this entity does not decide which.
     */
    private String link;
    /**
     * An absent menu_id reads as 0, while content_id stays a String.
     */
    private int menu_id;
    private String content_id;
    /**
     * Null when the part has no articles.
     */
    private List<NewItem> lists;

    public String getType() {
        return type;
    }

    public String getPart_name() {
        return part_name;
    }

    public String getStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
