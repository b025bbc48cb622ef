package com.drabetro.cloud.entities;

import com.zt.player.VideoQuality;
import java.io.Serializable;
import java.util.List;

/**
 * 一个电视/广播频道：名称、台标、当前节目、直播源；play_control 为 1 时由导播控制播放地址（controled 表示已换成 control_url）
 */
public class TvBroadcastItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String thumb;
    private int access_type;
    private int play_control;
    private String control_url;
    private boolean controled;
    private boolean playBack;
    private Playbill playbill;
    private List<VideoQuality> video;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public int getAccess_type() {
        return access_type;
    }

    public int getPlay_control() {
        return play_control;
    }

    public String getControl_url() {
        return control_url;
    }

    public boolean isControled() {
        return controled;
    }

    public boolean isPlayBack() {
        return playBack;
    }

    public Playbill getPlaybill() {
        return playbill;
    }

    public List<VideoQuality> getVideo() {
        return video;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setAccess_type(int access_type) {
        this.access_type = access_type;
    }

    public void setPlay_control(int play_control) {
        this.play_control = play_control;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }

    public void setControled(boolean controled) {
        this.controled = controled;
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
    }

    public void setPlaybill(Playbill playbill) {
        this.playbill = playbill;
    }

    public void setVideo(List<VideoQuality> video) {
        this.video = video;
    }

    /**
     * 频道正在播的节目：名称和起止时间（秒）
     */
    public static class Playbill implements Serializable {

        private static final long serialVersionUID = 1L;
        private String name;
        private long starttime;
        private long endtime;

        public String getName() {
            return name;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }
    }
}
