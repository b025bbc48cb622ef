package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 我的页的服务区
 */
public class PersonalServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A single list entity, not a List, and null if the reply has none.
     */
    private PersonalServiceListEntity services;

    public PersonalServiceListEntity getServices() {
        return services;
    }

    public void setServices(PersonalServiceListEntity services) {
        this.services = services;
    }
}
