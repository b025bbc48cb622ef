package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 专题：标题、简介、头部区域（大图/轮播/直播流）、主题色和按标签分组的稿件
 */
public class SpecialItemListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private String desc;
    private String thumb;
    private String link;
    private int type;
    private float qtime;
    private String themecolor;
    private Toparea toparea;
    private List<TagListEntity> list;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public float getQtime() {
        return qtime;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public Toparea getToparea() {
        return toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public void setToparea(Toparea toparea) {
        this.toparea = toparea;
    }

    public void setList(List<TagListEntity> list) {
        this.list = list;
    }

    /**
     * 专题头部：toptype 1 大图、2 轮播（thumbs）、3 直播流（stream）
     */
    public static class Toparea implements Serializable {

        private static final long serialVersionUID = 1L;
        private int toptype;
        private String thumb;
        private List<NewItem> thumbs;
        private int thumbstotal;
        private String stream;

        public int getToptype() {
            return toptype;
        }

        public String getThumb() {
            return thumb;
        }

        public List<NewItem> getThumbs() {
            return thumbs;
        }

        public int getThumbstotal() {
            return thumbstotal;
        }

        public String getStream() {
            return stream;
        }

        public void setToptype(int toptype) {
            this.toptype = toptype;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setThumbs(List<NewItem> thumbs) {
            this.thumbs = thumbs;
        }

        public void setThumbstotal(int thumbstotal) {
            this.thumbstotal = thumbstotal;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }
    }

    /**
     * 专题的一个标签分组及其稿件
     */
    public static class TagListEntity implements Serializable {

        private static final long serialVersionUID = 1L;
        private String tagid;
        private String tag;
        private List<NewItem> lists;

        public String getTagid() {
            return tagid;
        }

        public String getTag() {
            return tag;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }
    }
}
