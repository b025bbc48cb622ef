package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 部门模块的一个分类及其下的部门
 */
public class DepartmentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private List<DepartmentItem> departments;

    public String getName() {
        return name;
    }

    public List<DepartmentItem> getDepartments() {
        return departments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartments(List<DepartmentItem> departments) {
        this.departments = departments;
    }
}
