package com.drabetro.cloud.entities;

/**
 * 分享直播间某条内容的事件
 */
public class EBLiveShareEntity {

    public String text;

    public EBLiveShareEntity(String text) {
        this.text = text;
    }
}
