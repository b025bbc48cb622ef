/*
 * Serializable holder for three menu entries, news, reply and report, each a MenuChildEntity that
 * is set and read on its own through plain accessors; a field that is never set stays null.
 */
package com.drabetro.cloud.politics.entity;

import com.drabetro.cloud.entities.MenuChildEntity;

import java.io.Serializable;

public class PoliticsMenuData implements Serializable {
    private MenuChildEntity news;
    private MenuChildEntity reply;
    private MenuChildEntity report;

    public MenuChildEntity getNews() {
        return news;
    }

    public MenuChildEntity getReply() {
        return reply;
    }

    public MenuChildEntity getReport() {
        return report;
    }

    public void setNews(MenuChildEntity news) {
        this.news = news;
    }

    public void setReply(MenuChildEntity reply) {
        this.reply = reply;
    }

    public void setReport(MenuChildEntity report) {
        this.report = report;
    }
}
