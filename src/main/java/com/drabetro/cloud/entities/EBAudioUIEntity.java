package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * 音频播放服务回给界面的状态：准备、进度（duration/seekToPosition，秒）、播完
 */
public class EBAudioUIEntity {

    public AudioPlayerType cmdType;
    public String audioPath;
    public int duration;
    public int seekToPosition;

    public EBAudioUIEntity() {
    }

    public EBAudioUIEntity(AudioPlayerType cmdType) {
        this.cmdType = cmdType;
    }
}
