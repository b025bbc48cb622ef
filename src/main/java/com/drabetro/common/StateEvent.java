package com.drabetro.common;

/**
 * 页面状态事件（EventBus）：type 1 表示页面已销毁，监听者应停止请求并注销
 */
public class StateEvent {
    public int type;

    public StateEvent(int type) {
        this.type = type;
    }
}
