package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 图文直播的一条：发布者、文字、图片/视频/音频（mdaddr）、发布时间、被回复的那条，以及本机是否点过赞
 */
public class LiveMetaDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String avatar;
    private String type_name;
    private String text;
    private String mediatype;
    private String published_ts;
    private List<LiveCommonEntity> images;
    private LiveCommonEntity mdaddr;
    private LiveMetaDataEntity replied;
    private boolean liked;
    public String date;

    /** 编号的整数值（点赞记录和缓存以它为键），无法解析时为 0 */
    public int getId(boolean toInt) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType_name() {
        return type_name;
    }

    public String getText() {
        return text;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getPublished_ts() {
        return published_ts;
    }

    public List<LiveCommonEntity> getImages() {
        return images;
    }

    public LiveCommonEntity getMdaddr() {
        return mdaddr;
    }

    public LiveMetaDataEntity getReplied() {
        return replied;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public void setPublished_ts(String published_ts) {
        this.published_ts = published_ts;
    }

    public void setImages(List<LiveCommonEntity> images) {
        this.images = images;
    }

    public void setMdaddr(LiveCommonEntity mdaddr) {
        this.mdaddr = mdaddr;
    }

    public void setReplied(LiveMetaDataEntity replied) {
        this.replied = replied;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
