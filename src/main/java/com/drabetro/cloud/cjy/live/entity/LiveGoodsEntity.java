package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;

/**
 * A goods item sold in a live room; link opens its page.
 */
public class LiveGoodsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String thumb;
    private String price;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
