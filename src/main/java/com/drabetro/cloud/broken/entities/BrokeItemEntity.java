package com.drabetro.cloud.broken.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of tip-offs (requestBrokeData): the items, their total and whether a next page exists.
 */
public class BrokeItemEntity implements Serializable {
    private List<BrokeItem> list;
    private int total;
    private boolean nextpage;

    public List<BrokeItem> getList() {
        return list;
    }

    public void setList(List<BrokeItem> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
