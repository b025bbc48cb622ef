package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * 发给音频播放服务的指令：播放某条（item）、暂停、继续、跳到某处（seekTo，秒）、释放
 */
public class EBAudioServiceEntity {

    public AudioPlayerType cmdType;
    public EBAudioItemEntity item;
    public int seekTo;

    public EBAudioServiceEntity(AudioPlayerType cmdType) {
        this.cmdType = cmdType;
    }

    public EBAudioServiceEntity(AudioPlayerType cmdType, EBAudioItemEntity item) {
        this.cmdType = cmdType;
        this.item = item;
    }

    public EBAudioServiceEntity(AudioPlayerType cmdType, int seekTo) {
        this.cmdType = cmdType;
        this.seekTo = seekTo;
    }
}
