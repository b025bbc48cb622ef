package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

/**
 * 政务号的一条资讯（列表里按时间分组时，time 不为空的是分组标题）
 */
public class POAInfoItemEntity extends NewItem {
    private static final long serialVersionUID = 1L;

    private int thumb_ratio;
    private String time;
    public String highlightWord;

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
