package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 一页稿件列表；position 是打开详情时当前稿件在列表中的位置
 */
public class NewsItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<NewItem> lists;
    private boolean nextpage;
    private int position;

    public List<NewItem> getLists() {
        return lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public int getPosition() {
        return position;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
