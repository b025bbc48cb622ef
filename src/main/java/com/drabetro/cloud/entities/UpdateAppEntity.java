package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 版本更新信息：最新版本、最低可用版本、是否强制更新、下载地址和说明
 */
public class UpdateAppEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String appversion;
    private String minversion;
    private int force;
    private String download;
    private String summary;

    public String getAppversion() {
        return appversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public int getForce() {
        return force;
    }

    public String getDownload() {
        return download;
    }

    public String getSummary() {
        return summary;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
