package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A selectable tag of a consult: a question area (areaid) or a question type (typeid).
 */
public class ConsultQuestionAreaEntity implements Serializable {
    private int id;
    private String name;
    private int areaid;
    private int typeid;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
