package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 积分商城顶部轮播的一张图
 */
public class IntegarlViewPagerItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This holds only the picture's address; the item has no link or title.
     */
    private String thumb_url;

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
