package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A department (or media) a consult is addressed to: id, cid, name, its department type, the parent
 * question of a follow-up (pid), and its row state in a picker (selected, bottom line shown).
 */
public class ConsultDepartmentEntity implements Serializable {
    private int id;
    private String cid;
    private String name;
    private String pid;
    private String type_id;
    private String type_name;
    private boolean selected;
    private boolean bottomVisible = true;

    public ConsultDepartmentEntity() {
    }

    public ConsultDepartmentEntity(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
