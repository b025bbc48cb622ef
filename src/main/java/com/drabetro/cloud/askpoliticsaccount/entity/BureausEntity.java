package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;

/**
 * A bureau (department) of a city: its id, name and area path ("province|city|county").
 */
public class BureausEntity implements Serializable {
    public int dept_id;
    public String dept_name;
    public String area;
}
