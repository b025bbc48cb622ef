package com.drabetro.cloud.entities;

/**
 * JSSDK 的网络状态：是否联网和网络类型
 */
public class JsSdkNetworkEntity {

    private boolean state;
    private String type;

    public boolean isState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
