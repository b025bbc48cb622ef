package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 栏目列表接口的数据：稿件列表，以及本地栏目按定位给出的地区
 */
public class MenuListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private NewsItemEntity list;
    private LocationEntity location;

    public NewsItemEntity getList() {
        return list;
    }

    public LocationEntity getLocation() {
        return location;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    /**
     * 定位所在地区
     */
    public static class LocationEntity implements Serializable {

        private static final long serialVersionUID = 1L;
        private String areaname;

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }
    }
}
