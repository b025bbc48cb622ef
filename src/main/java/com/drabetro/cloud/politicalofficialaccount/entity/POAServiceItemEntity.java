package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * 政务号服务分类下的一个服务项
 */
public class POAServiceItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String summary;
    private String url;
    private int type_id;
    private boolean bottomVisible = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
