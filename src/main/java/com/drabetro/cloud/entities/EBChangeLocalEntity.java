package com.drabetro.cloud.entities;

/**
 * 本地频道按定位换了地区的事件：频道、地区名和是否手动选择
 */
public class EBChangeLocalEntity {

    public MenuChildEntity menu;
    public String areaName;
    public boolean manual;

    public EBChangeLocalEntity(MenuChildEntity menu, String areaName, boolean manual) {
        this.menu = menu;
        this.areaName = areaName;
        this.manual = manual;
    }
}
