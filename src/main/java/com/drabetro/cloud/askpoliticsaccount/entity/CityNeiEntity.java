package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A city with its counties (requestAllAskCitylist), also used as a department type row (type_id, type_name; list_type
 * 1: its departments are listed as bureaus, 2: by city and county).
 */
public class CityNeiEntity implements Serializable {
    public String id;
    public String name;
    public List<CountyEntity> county;
    private String type_id;
    private String type_name;
    private int list_type;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }
}
