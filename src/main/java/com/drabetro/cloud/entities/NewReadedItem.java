package com.drabetro.cloud.entities;

import cloud.data.db.annotation.DbColumn;
import cloud.data.db.annotation.DbTable;
import java.io.Serializable;

/**
 * 读过的稿件（本地表 newsReadedTable）
 */
@DbTable("newsReadedTable")
public class NewReadedItem implements Serializable {

    private static final long serialVersionUID = 1L;
    @DbColumn
    private String contentid;
    @DbColumn
    private int readed;

    public NewReadedItem() {
    }

    public NewReadedItem(String contentid, int readed) {
        this.contentid = contentid;
        this.readed = readed;
    }

    public String getContentid() {
        return contentid;
    }

    public int getReaded() {
        return readed;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }
}
