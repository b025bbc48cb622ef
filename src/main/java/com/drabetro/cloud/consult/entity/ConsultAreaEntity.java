package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * An area of the consult area cascade (province, city, county): name, id and level.
 */
public class ConsultAreaEntity implements Serializable {
    private String name;
    private int current_id;
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrent_id() {
        return current_id;
    }

    public void setCurrent_id(int current_id) {
        this.current_id = current_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
