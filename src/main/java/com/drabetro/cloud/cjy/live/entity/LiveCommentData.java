package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a live room's comments: the pinned ones and the rest.
 */
public class LiveCommentData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<LiveComment> top;
    private List<LiveComment> lists;
    private int total;

    public List<LiveComment> getTop() {
        return top;
    }

    public void setTop(List<LiveComment> top) {
        this.top = top;
    }

    public List<LiveComment> getLists() {
        return lists;
    }

    public void setLists(List<LiveComment> lists) {
        this.lists = lists;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
