package com.drabetro.cloud.entities;

/**
 * JSSDK 上传转码状态查询结果
 */
public class JsSdkUploadQueryEntity {

    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
