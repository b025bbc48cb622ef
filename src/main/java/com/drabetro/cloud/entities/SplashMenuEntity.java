package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 启动时拉取的首页一级栏目，以及应用的最新版本（update）
 */
public class SplashMenuEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<MenuEntity> menu;
    private UpdateAppEntity update;

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }

    public UpdateAppEntity getUpdate() {
        return update;
    }

    public void setUpdate(UpdateAppEntity update) {
        this.update = update;
    }
}
