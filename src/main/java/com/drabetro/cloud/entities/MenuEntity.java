package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 一级栏目（首页底部/顶部导航的一项）；haschild 表示它带二级栏目 submenu
 */
public class MenuEntity extends BaseMenuEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int menuid;
    private String type;
    private String siteid;
    private String pageSource;
    private boolean haschild;

    public MenuEntity() {
    }

    /** 由二级栏目生成一个可单独打开的一级栏目 */
    public MenuEntity(MenuChildEntity child) {
        setMenuid(child.getMenuid());
        setType(child.getType());
        setSiteid(String.valueOf(child.getSiteid()));
        setName(child.getName());
        setTitle(child.getTitle());
        setUrl(child.getUrl());
        setAppid(child.getAppid());
        setIcon(child.getIcon());
        setIconcolor(child.getIconcolor());
        setContentId(child.getContentId());
        setSubmenu(child.getSubmenu());
    }

    public int getMenuid() {
        return menuid;
    }

    public String getType() {
        return type;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getPageSource() {
        return pageSource;
    }

    public boolean isHaschild() {
        return haschild;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setHaschild(boolean haschild) {
        this.haschild = haschild;
    }
}
