package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 电视直播导播的当前播放地址
 */
public class TvBroadcastControlEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String control_url;

    public String getControl_url() {
        return control_url;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }
}
