package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公众号账号列表（一页）
 */
public class PlatformListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<PlatformDetailEntity> data;
    public boolean nextpage;

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public ArrayList<PlatformDetailEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PlatformDetailEntity> data) {
        this.data = data;
    }
}
