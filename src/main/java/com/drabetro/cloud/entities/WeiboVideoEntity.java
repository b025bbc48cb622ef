package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 微博视频的播放地址；msg 为 success 时有效
 */
public class WeiboVideoEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String msg;
    private String url;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
