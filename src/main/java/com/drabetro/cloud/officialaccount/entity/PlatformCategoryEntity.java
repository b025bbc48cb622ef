package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * 公众号主页的内容分类
 */
public class PlatformCategoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
