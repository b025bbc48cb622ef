package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 频道管理：推荐频道和按分类列出的频道
 */
public class IndicatorEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<MenuChildEntity> recommend;
    private List<Indicator> list;

    public List<MenuChildEntity> getRecommend() {
        return recommend;
    }

    public List<Indicator> getList() {
        return list;
    }

    public void setRecommend(List<MenuChildEntity> recommend) {
        this.recommend = recommend;
    }

    public void setList(List<Indicator> list) {
        this.list = list;
    }

    /**
     * 一个频道分类：名称、频道，以及在分类页签中是否选中
     */
    public static class Indicator implements Serializable {

        private static final long serialVersionUID = 1L;
        private String name;
        private boolean selected;
        private List<MenuChildEntity> children;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public List<MenuChildEntity> getChildren() {
            return children;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setChildren(List<MenuChildEntity> children) {
            this.children = children;
        }
    }
}
