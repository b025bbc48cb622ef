package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.SlideNewsEntity;
import java.io.Serializable;

/**
 * 长江号首页的缓存：首页数据和幻灯片
 */
public class PlatformHomeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private PlatformEntity platform;
    private SlideNewsEntity slide;

    public PlatformEntity getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformEntity platform) {
        this.platform = platform;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }
}
