package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;

/**
 * A comment in a live room's chat, with the comment it replies to.
 */
public class LiveComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String avatar;
    private String content;
    private long published;
    private String published_format;
    private LiveComment replied;
    private int is_top;
    private int is_perfect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublished() {
        return published;
    }

    public void setPublished(long published) {
        this.published = published;
    }

    public String getPublished_format() {
        return published_format;
    }

    public void setPublished_format(String published_format) {
        this.published_format = published_format;
    }

    public LiveComment getReplied() {
        return replied;
    }

    public void setReplied(LiveComment replied) {
        this.replied = replied;
    }

    public int is_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int is_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }
}
