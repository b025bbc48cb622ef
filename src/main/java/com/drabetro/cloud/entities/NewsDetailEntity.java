package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 稿件详情，也用作分享的内容：标题、摘要、缩略图、链接、分享链接和图片、分享方式
 */
public class NewsDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private String summary;
    private String thumb;
    private String url;
    private String share_url;
    private String share_image;
    private String sharesiteId;
    private int shareType;
    public int appId;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getSharesiteId() {
        return sharesiteId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setSharesiteId(String sharesiteId) {
        this.sharesiteId = sharesiteId;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
