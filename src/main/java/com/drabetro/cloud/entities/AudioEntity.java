package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 录好的一段音频：路径和时长（秒）
 */
public class AudioEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String path;
    private int audioTime;

    public String getPath() {
        return path;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }
}
