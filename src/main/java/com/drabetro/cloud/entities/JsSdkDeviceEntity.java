package com.drabetro.cloud.entities;

/**
 * JSSDK 的设备信息
 */
public class JsSdkDeviceEntity {

    private String name;
    private String os;
    private String type;
    private String version;
    private String sign;
    private String jssdkVersion;
    private String siteId;
    private float brightness;

    public String getName() {
        return name;
    }

    public String getOs() {
        return os;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getSign() {
        return sign;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public String getSiteId() {
        return siteId;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
