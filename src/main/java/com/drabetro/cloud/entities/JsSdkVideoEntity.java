package com.drabetro.cloud.entities;

/**
 * JSSDK 选视频上传结果
 */
public class JsSdkVideoEntity {

    private String status;
    private long videoDuration;
    private String videoId;
    private String videoUrl;
    private String thumb;

    public String getStatus() {
        return status;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
