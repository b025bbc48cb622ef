package com.zt.player;

import java.io.Serializable;

/**
 * 一路视频源：清晰度名称与播放地址
 */
public class VideoQuality implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;

    public VideoQuality() {
    }

    public VideoQuality(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
