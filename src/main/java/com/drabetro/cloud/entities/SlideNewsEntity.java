package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图：稿件列表和自动翻页的间隔（秒）
 */
public class SlideNewsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<NewItem> lists;
    private float qtime;
    private int total;
    private SettingData setting;

    public List<NewItem> getLists() {
        return lists;
    }

    public float getQtime() {
        return qtime;
    }

    public int getTotal() {
        return total;
    }

    public SettingData getSetting() {
        return setting;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSetting(SettingData setting) {
        this.setting = setting;
    }

    /**
     * 轮播设置：是否自动切换和切换间隔
     */
    public static class SettingData implements Serializable {

        private static final long serialVersionUID = 1L;
        private int is_switch;
        private float interval;

        public int getIs_switch() {
            return is_switch;
        }

        public float getInterval() {
            return interval;
        }

        public void setIs_switch(int is_switch) {
            this.is_switch = is_switch;
        }

        public void setInterval(float interval) {
            this.interval = interval;
        }
    }
}
