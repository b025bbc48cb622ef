package com.drabetro.cloud.entities;

/**
 * 绑定手机号结果事件（EventBus）
 */
public class BoundMobileEntity {

    public boolean isBound;
}
