package com.drabetro.ctmediacloud.base;

/**
 * The CMS reply: {"state":true,"data":...} or {"state":false,"error":"..."}.
 */
public class BaseEntity {

    private boolean state;
    private String data;
    private String error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
