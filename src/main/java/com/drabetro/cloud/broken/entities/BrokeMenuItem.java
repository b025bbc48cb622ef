package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * A tip-off category (brand): its id and name, and the page source for tracking.
 */
public class BrokeMenuItem implements Serializable {
    private String id;
    private String name;
    private String pageSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
