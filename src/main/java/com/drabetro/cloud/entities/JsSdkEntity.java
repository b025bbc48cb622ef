package com.drabetro.cloud.entities;

/**
 * 回给网页 JSSDK 的一条消息：方法名和数据
 */
public class JsSdkEntity<T> {

    private String method;
    private T data;

    public String getMethod() {
        return method;
    }

    public T getData() {
        return data;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setData(T data) {
        this.data = data;
    }
}
