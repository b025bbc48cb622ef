package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;

/**
 * A tab of a live room: type goods, summary (html content), chatroom or liveroom (web_url).
 */
public class LiveShoppingTab implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String title;
    private String content;
    private String web_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
