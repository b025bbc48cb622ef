package com.drabetro.cloud.entities;

/**
 * 上传文件的转码状态
 */
public class UploadQueryEntity {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
