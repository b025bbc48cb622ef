package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The departments (or media) a consult can be addressed to.
 */
public class ConsultDepartmentListDataEntity implements Serializable {
    private List<ConsultDepartmentEntity> lists;

    public List<ConsultDepartmentEntity> getLists() {
        return lists;
    }

    public void setLists(List<ConsultDepartmentEntity> lists) {
        this.lists = lists;
    }
}
