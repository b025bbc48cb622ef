package com.drabetro.cloud.entities;

/**
 * 直播间状态事件：1 开始播放音频，3 点赞成功
 */
public class EBLiveStateEntity {

    public int state;

    public EBLiveStateEntity(int state) {
        this.state = state;
    }
}
