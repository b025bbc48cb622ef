package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.entities.BaseServiceEntity;

/**
 * 政务号提供的一项服务（搜索结果里带高亮关键字）
 */
public class POAServiceEntity extends BaseServiceEntity {
    private static final long serialVersionUID = 1L;

    private String pageSource;
    private boolean hasNewNotification;
    private boolean bottomVisible = true;
    public String highlightWord;

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public boolean isHasNewNotification() {
        return hasNewNotification;
    }

    public void setHasNewNotification(boolean hasNewNotification) {
        this.hasNewNotification = hasNewNotification;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
