package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 一个部门：图标、简介、背景图和它的稿件列表/链接页签
 */
public class DepartmentItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String icon;
    private String iconcolor;
    private String desc;
    private String background;
    private List<ContentlistsBean> contentlists;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public String getDesc() {
        return desc;
    }

    public String getBackground() {
        return background;
    }

    public List<ContentlistsBean> getContentlists() {
        return contentlists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setContentlists(List<ContentlistsBean> contentlists) {
        this.contentlists = contentlists;
    }

    /**
     * 部门详情的一个页签：bind_type 为 list（稿件列表 contentlistid）或 link（网页 link）
     */
    public static class ContentlistsBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private String name;
        private String bind_type;
        private String contentlistid;
        private String link;

        public String getName() {
            return name;
        }

        public String getBind_type() {
            return bind_type;
        }

        public String getContentlistid() {
            return contentlistid;
        }

        public String getLink() {
            return link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBind_type(String bind_type) {
            this.bind_type = bind_type;
        }

        public void setContentlistid(String contentlistid) {
            this.contentlistid = contentlistid;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
