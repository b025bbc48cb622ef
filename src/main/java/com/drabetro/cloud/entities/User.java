package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 宫格里的一个用户（名称和本地头像）
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    private String username;
    private int uid;

    public String getUsername() {
        return username;
    }

    public int getUid() {
        return uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
