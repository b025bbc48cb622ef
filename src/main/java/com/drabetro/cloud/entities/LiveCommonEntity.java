package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 直播里的一个媒体（图片、视频、音频：地址、缩略图、时长秒）；点赞接口也回它（staturl 统计地址）
 */
public class LiveCommonEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String url;
    private String thumb;
    private int duration;
    private String staturl;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public int getDuration() {
        return duration;
    }

    public String getStaturl() {
        return staturl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStaturl(String staturl) {
        this.staturl = staturl;
    }
}
