package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 分类短视频列表接口的数据
 */
public class CategoryVideoListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private NewsItemEntity list;

    public NewsItemEntity getList() {
        return list;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }
}
