package com.drabetro.cloud.cjy.changeareas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of areaSiteInfo: the area sites to choose from.
 */
public class AreaSiteListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null if the reply has no info; the getter returns this same list.
     */
    private List<AreaSiteEntity> info;

    public List<AreaSiteEntity> getInfo() {
        return info;
    }

    public void setInfo(List<AreaSiteEntity> info) {
        this.info = info;
    }
}
