package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * 订阅、取消订阅、删除等操作的结果，data 为 1 表示成功
 */
public class PlatformCommon implements Serializable {
    private static final long serialVersionUID = 1L;

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
