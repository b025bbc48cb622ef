package com.drabetro.cloud.entities;

import cloud.data.db.annotation.DbColumn;
import cloud.data.db.annotation.DbTable;
import java.io.Serializable;

/**
 * 点过赞的稿件或页面（本地表 zans）
 */
@DbTable("zans")
public class ZanData implements Serializable {

    private static final long serialVersionUID = 1L;
    @DbColumn
    private String contentid;
    @DbColumn
    private String url;
    @DbColumn
    private String siteid;
    @DbColumn
    private int poster_id;

    public String getContentid() {
        return contentid;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteid() {
        return siteid;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }
}
