package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The member's ask-politics notices (politicsNoticeList): a page holds the notices (lists) and their total;
 * a notice has an id, title, description, time, the page it links to (url) and whether it was read.
 */
public class MsgEntity implements Serializable {
    public int id;
    public String notify_title;
    public String notify_desc;
    public String created_at;
    public String url;
    public int had_read;
    private int total;
    private List<MsgEntity> lists;

    public int getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MsgEntity> getLists() {
        return lists;
    }

    public void setLists(List<MsgEntity> lists) {
        this.lists = lists;
    }
}
