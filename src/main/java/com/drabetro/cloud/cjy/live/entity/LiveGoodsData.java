package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a live room's goods.
 */
public class LiveGoodsData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<LiveGoodsEntity> lists;
    private boolean nextpage;
    private int total;

    public List<LiveGoodsEntity> getLists() {
        return lists;
    }

    public void setLists(List<LiveGoodsEntity> lists) {
        this.lists = lists;
    }

    public boolean getNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
