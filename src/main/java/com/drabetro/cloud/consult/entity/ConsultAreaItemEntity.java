package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A tab of the consult home: an area (areaid) or a built-in list (list_type 1 newest, 2 forced topic, 3 ranking).
 */
public class ConsultAreaItemEntity implements Serializable {
    private String name;
    private int siteid;
    private int areaid;
    private int list_type;
    private String pageSource;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
