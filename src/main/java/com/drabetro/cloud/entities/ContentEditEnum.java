package com.drabetro.cloud.entities;

/**
 * 内容编辑事件（EventBus）：BROKE_ADD 为新发布了一条爆料
 */
public enum ContentEditEnum {
    BROKE_ADD
}
