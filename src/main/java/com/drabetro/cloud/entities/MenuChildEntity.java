package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 二级栏目（频道）；isuse 为 -1 时未订阅；content/slider 是栏目绑定的稿件列表和轮播
 */
public class MenuChildEntity extends BaseMenuEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int menuid;
    private String type;
    private int siteid;
    private String sharesiteid;
    private String desc;
    private long created;
    private int isuse;
    private String newicon;
    private float newiconratio;
    private boolean newiconenable;
    private BindData content;
    private BindData slider;

    public int getMenuid() {
        return menuid;
    }

    public String getType() {
        return type;
    }

    public int getSiteid() {
        return siteid;
    }

    public String getSharesiteid() {
        return sharesiteid;
    }

    public String getDesc() {
        return desc;
    }

    public long getCreated() {
        return created;
    }

    public int getIsuse() {
        return isuse;
    }

    public String getNewicon() {
        return newicon;
    }

    public float getNewiconratio() {
        return newiconratio;
    }

    public boolean isNewiconenable() {
        return newiconenable;
    }

    public BindData getContent() {
        return content;
    }

    public BindData getSlider() {
        return slider;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public void setSharesiteid(String sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public void setNewicon(String newicon) {
        this.newicon = newicon;
    }

    public void setNewiconratio(float newiconratio) {
        this.newiconratio = newiconratio;
    }

    public void setNewiconenable(boolean newiconenable) {
        this.newiconenable = newiconenable;
    }

    public void setContent(BindData content) {
        this.content = content;
    }

    public void setSlider(BindData slider) {
        this.slider = slider;
    }

    /**
     * 栏目绑定的稿件列表（或轮播）的编号
     */
    public static class BindData implements Serializable {

        private static final long serialVersionUID = 1L;
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
