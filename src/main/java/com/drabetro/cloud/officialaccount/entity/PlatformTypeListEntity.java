package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号分类（地区）列表
 */
public class PlatformTypeListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PlatformTypeListEntity.PlatformTypeEntity> data;

    public List<PlatformTypeListEntity.PlatformTypeEntity> getData() {
        return data;
    }

    public void setData(List<PlatformTypeListEntity.PlatformTypeEntity> data) {
        this.data = data;
    }

    /**
     * 一个分类：名称、图标和地区 id
     */
    public static class PlatformTypeEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private String area_id;
        private String name;
        private String picurl;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
