package com.drabetro.cloud.broken.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of consult questions the member follows (requestConsultMyAttentionList).
 */
public class NewsBrokeItemEntity implements Serializable {
    private List<NewBrokeItem> items;
    private boolean nextpage;

    public List<NewBrokeItem> getItems() {
        return items;
    }

    public void setItems(List<NewBrokeItem> items) {
        this.items = items;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
