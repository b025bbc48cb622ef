package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 一个城市：名称和排序字母
 */
public class CityModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
