package com.drabetro.cloud.changjiangahao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 长江号人气排行榜
 */
public class PopularityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PopularityItemEntity> list;
    public String shareurl;

    public List<PopularityItemEntity> getList() {
        return list;
    }

    public void setList(List<PopularityItemEntity> list) {
        this.list = list;
    }
}
