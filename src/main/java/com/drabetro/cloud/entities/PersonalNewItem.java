package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 我的页列表的一项：分区标题（part_name，可进入稿件列表 contentlistid）、服务区或一条稿件
 */
public class PersonalNewItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public String part_name;
    public String contentlistid;
    public NewItem newItem;
    public PersonalServiceEntity service;
    private String siteid;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
