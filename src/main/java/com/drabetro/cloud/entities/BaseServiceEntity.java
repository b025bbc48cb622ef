package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 一项服务：本地功能、链接或微信小程序（type 为 wechat 时 appid/appkey/appurl 是小程序的类型、原始 id 和路径）
 */
public class BaseServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String type;
    private String ico;
    private String keywords;
    private String appid;
    private String appkey;
    private String appurl;
    private String from;
    private boolean local;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIco() {
        return ico;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getFrom() {
        return from;
    }

    public boolean isLocal() {
        return local;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
