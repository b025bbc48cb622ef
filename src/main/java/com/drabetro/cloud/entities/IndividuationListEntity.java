package com.drabetro.cloud.entities;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化（推荐）页的一个区块：服务、稿件或媒体号
 */
public class IndividuationListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<BaseServiceEntity> service;
    private List<NewItem> lists;
    private List<PlatformDetailEntity> ctmedia;

    public List<BaseServiceEntity> getService() {
        return service;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public List<PlatformDetailEntity> getCtmedia() {
        return ctmedia;
    }

    public void setService(List<BaseServiceEntity> service) {
        this.service = service;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setCtmedia(List<PlatformDetailEntity> ctmedia) {
        this.ctmedia = ctmedia;
    }
}
