package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 频道订阅变化事件：type 0 订阅、1 取消订阅；position 为 -1 时是编辑模式下移除的
 */
public class EBCategoryEntity {

    public int type;
    public int position;
    public List<MenuChildEntity> menus;
    public MenuChildEntity entity;

    public EBCategoryEntity(int type, int position, List<MenuChildEntity> menus, MenuChildEntity entity) {
        this.type = type;
        this.position = position;
        this.menus = menus;
        this.entity = entity;
    }
}
