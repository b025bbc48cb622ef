package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公众号问答列表（一页）及所属账号
 */
public class PlatformAskBarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private PlatformDetailEntity account;
    private ArrayList<PlatformQAEntity> data;
    private boolean nextpage;

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public void setAccount(PlatformDetailEntity account) {
        this.account = account;
    }

    public ArrayList<PlatformQAEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PlatformQAEntity> data) {
        this.data = data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
