package com.drabetro.cloud.entities;

/**
 * JSSDK 录音上传结果
 */
public class JsSdkAudioEntity {

    private String status;
    private int audioDuration;
    private String audioId;
    private String audioUrl;

    public String getStatus() {
        return status;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
