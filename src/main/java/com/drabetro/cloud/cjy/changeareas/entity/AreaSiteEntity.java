package com.drabetro.cloud.cjy.changeareas.entity;

import java.io.Serializable;

/**
 * An area site the app can switch to: its id, name, nickname (saved as its secret) and tile image.
 */
public class AreaSiteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String siteid;
    private String name;
    private String nickname;
    private String bg_image_url;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBg_image_url() {
        return bg_image_url;
    }

    public void setBg_image_url(String bg_image_url) {
        this.bg_image_url = bg_image_url;
    }
}
