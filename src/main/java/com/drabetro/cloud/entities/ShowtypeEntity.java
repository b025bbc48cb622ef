package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 问政列表的一个显示分类
 */
public class ShowtypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
