package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 我的页的一项服务；recommend 为 1 时是推荐服务，isLast 标记列表的最后一项
 */
public class PersonalServiceItemEntity extends BaseServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    private String big_ico;
    private int recommend;
    public boolean isLast;

    public int getId() {
        return id;
    }

    public String getBig_ico() {
        return big_ico;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBig_ico(String big_ico) {
        this.big_ico = big_ico;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }
}
