package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 由 infoid 换到的稿件编号和站点
 */
public class ContentIdEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String siteid;

    public String getContentid() {
        return contentid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
