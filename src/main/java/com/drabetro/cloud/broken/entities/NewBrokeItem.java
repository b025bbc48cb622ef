package com.drabetro.cloud.broken.entities;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * A consult question or a ranking row: a question (ConsultNewsItem), or a department / area of the
 * consult rankings with its name, rate (%), questions (total), replies, and its ids (groupid, areaid, level)
 * to drill down.
 */
public class NewBrokeItem extends ConsultNewsItem {
    private String name;
    private int rate;
    private int total;
    private int replynumber;
    private int groupid;
    private int areaid;
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReplynumber() {
        return replynumber;
    }

    public void setReplynumber(int replynumber) {
        this.replynumber = replynumber;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
