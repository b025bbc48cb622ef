package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * 搜索结果里的分组标题
 */
public class CategoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private boolean topVisible = true;
    private boolean bottomVisible = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTopVisible() {
        return topVisible;
    }

    public void setTopVisible(boolean topVisible) {
        this.topVisible = topVisible;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
