package com.drabetro.cloud.entities;

/**
 * JSSDK 摇一摇状态
 */
public class JsSdkShakeEntity {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
