package com.drabetro.cloud.entities;

import com.zt.player.VideoQuality;

import java.io.Serializable;
import java.util.List;

/**
 * 电视直播频道一天的节目单
 */
public class TvLivesDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<ContentItem> list;

    public List<ContentItem> getList() {
        return list;
    }

    public void setList(List<ContentItem> list) {
        this.list = list;
    }

    /**
     * 节目在列表里的状态：直播中、正在看的直播、正在看的回放、可回看、不可回看、可预约、已预约；DESTROY 表示频道没有节目单（停播）
     */
    public enum TvLivesProgramStatus {
        LIVE, LIVE_IN, BACK_LIVE, ENABLE_LOOK_BACK, DISABLE_LOOK_BACK, RESERVE, RESERVED, DESTROY
    }

    /**
     * 一档节目：名称、起止时间（秒）、能否回看、回看/直播的视频源和它在列表里的状态
     */
    public class ContentItem implements Serializable {

        private static final long serialVersionUID = 1L;
        private String name;
        private long starttime;
        private long endtime;
        private boolean replay;
        private List<TvLiveVideo> video;
        private TvLivesProgramStatus programStatus;

        public ContentItem() {
        }

        public ContentItem(TvLivesProgramStatus programStatus) {
            this.programStatus = programStatus;
        }

        public String getName() {
            return name;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public boolean isReplay() {
            return replay;
        }

        /** 现在是否正在播这档节目 */
        public boolean isPlaying() {
            long now = System.currentTimeMillis() / 1000;
            return now >= starttime && now < endtime;
        }

        public List<TvLiveVideo> getVideo() {
            return video;
        }

        public TvLivesProgramStatus getProgramStatus() {
            return programStatus;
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

        public void setReplay(boolean replay) {
            this.replay = replay;
        }

        public void setVideo(List<TvLiveVideo> video) {
            this.video = video;
        }

        public void setProgramStatus(TvLivesProgramStatus programStatus) {
            this.programStatus = programStatus;
        }

        /**
         * 节目的一路视频源：清晰度名称和地址
         */
        public class TvLiveVideo extends VideoQuality {

            private static final long serialVersionUID = 1L;

            public TvLiveVideo() {
            }

            public TvLiveVideo(String title, String url) {
                super(title, url);
            }
        }
    }
}
