package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities.
 */
public class ProvinceEntity implements Serializable {
    public String id;
    public String name;
    public List<CityNeiEntity> city;
}
