package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 更多服务页的一组服务
 */
public class PersonalMoreItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Null when a group comes without services; the getter returns the stored list itself.
     */
    private List<PersonalServiceMoreListEntity> services;

    public String getName() {
        return name;
    }

    public List<PersonalServiceMoreListEntity> getServices() {
        return services;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServices(List<PersonalServiceMoreListEntity> services) {
        this.services = services;
    }
}
