/*
 * Plain data holder for one menu entry, built on ResultEntity, with no logic beyond getters and
 * setters. It carries display fields, a list of child entries, and a block of widget fields that
 * includes two BaseServiceEntity payloads. Until a setter runs, every int field reads 0, the
 * boolean reads false and every reference reads null, so callers must handle those defaults.
 */
package com.drabetro.cloud.entities;

import com.drabetro.ctmediacloud.base.ResultEntity;

import java.util.List;

public class BaseMenuEntity extends ResultEntity {

    /**
     * The getter returns this same list reference, so a caller who changes the returned list
     * changes this entity's children.
     */
    private List<MenuChildEntity> submenu;
    private String name;
    private String title;
    /**
     * A plain int with no range check, so any value the setter receives is kept as is.
     */
    private int menu_open;// 微站开关
    private String url;
    private int isshortvideo;
    private String icon;// 图标
    private int channelBanner;
    private String channelId;
    /**
     * Stored as an int, while channelId just below is a String, so the two identifiers are not
     * interchangeable.
     */
    private int appid;
    private String iconcolor;// 图标颜色
    private int contentId;
    private int cohereType;//稿件类型
    private String widget_title;
    private String widget_type;
    /**
     * The getter for this boolean uses the isWidget_is_show form rather than a get prefix.
     */
    private boolean widget_is_show;
    /**
     * widget_data and mp_data share the BaseServiceEntity type but are separate fields, and
     * setting one leaves the other untouched.
     */
    private BaseServiceEntity widget_data;
    private BaseServiceEntity mp_data;
    private String widget_thumb;

    public int getAppid() {
        return appid;
    }

    public int getChannelBanner() {
        return channelBanner;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCohereType() {
        return cohereType;
    }

    public int getContentId() {
        return contentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public int getIsshortvideo() {
        return isshortvideo;
    }

    public int getMenu_open() {
        return menu_open;
    }

    public BaseServiceEntity getMp_data() {
        return mp_data;
    }

    public String getName() {
        return name;
    }

    public List<MenuChildEntity> getSubmenu() {
        return submenu;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public BaseServiceEntity getWidget_data() {
        return widget_data;
    }

    public String getWidget_thumb() {
        return widget_thumb;
    }

    public String getWidget_title() {
        return widget_title;
    }

    public String getWidget_type() {
        return widget_type;
    }

    public boolean isWidget_is_show() {
        return widget_is_show;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setChannelBanner(int channelBanner) {
        this.channelBanner = channelBanner;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCohereType(int cohereType) {
        this.cohereType = cohereType;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public void setIsshortvideo(int isshortvideo) {
        this.isshortvideo = isshortvideo;
    }

    public void setMenu_open(int menu_open) {
        this.menu_open = menu_open;
    }

    public void setMp_data(BaseServiceEntity mp_data) {
        this.mp_data = mp_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubmenu(List<MenuChildEntity> submenu) {
        this.submenu = submenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidget_data(BaseServiceEntity widget_data) {
        this.widget_data = widget_data;
    }

    public void setWidget_is_show(boolean widget_is_show) {
        this.widget_is_show = widget_is_show;
    }

    public void setWidget_thumb(String widget_thumb) {
        this.widget_thumb = widget_thumb;
    }

    public void setWidget_title(String widget_title) {
        this.widget_title = widget_title;
    }

    public void setWidget_type(String widget_type) {
        this.widget_type = widget_type;
    }

}
