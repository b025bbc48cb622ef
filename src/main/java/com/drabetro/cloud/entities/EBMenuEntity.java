package com.drabetro.cloud.entities;

/**
 * 切到首页某个一级栏目下的频道的事件
 */
public class EBMenuEntity {

    public int rootMenuId;
    public MenuChildEntity menu;

    public EBMenuEntity(int rootMenuId, MenuChildEntity menu) {
        this.rootMenuId = rootMenuId;
        this.menu = menu;
    }
}
