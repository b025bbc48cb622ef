package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The areas of one level of the consult / POA area cascade (requestConsultAreaList, requestPOAAreaList).
 */
public class POAConsultAreaListEntity implements Serializable {
    private List<ConsultAreaEntity> lists;

    public List<ConsultAreaEntity> getLists() {
        return lists;
    }

    public void setLists(List<ConsultAreaEntity> lists) {
        this.lists = lists;
    }
}
