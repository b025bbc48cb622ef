package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 启动时拉取的首页一级栏目
 */
public class SplashMenuEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }
}
