package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 服务页的一个分组：组名和组内服务
 */
public class ServiceNameEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private List<BaseServiceEntity> services;

    public String getName() {
        return name;
    }

    public List<BaseServiceEntity> getServices() {
        return services;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServices(List<BaseServiceEntity> services) {
        this.services = services;
    }
}
