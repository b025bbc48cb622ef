package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 融媒矩阵（微信公众号/微博）内容列表的一页
 */
public class RalroFenEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<MetaData> list;

    public List<MetaData> getList() {
        return list;
    }

    public void setList(List<MetaData> list) {
        this.list = list;
    }

    /**
     * 一条公众号推送或微博：账号（名称、头像、编号）、时间、正文、图片、视频和推送的文章；msg 非空时表示出错
     */
    public static class MetaData implements Serializable {

        private static final long serialVersionUID = 1L;
        private String msg;
        private String name;
        private String icon;
        private String time;
        private String content;
        private String contentid;
        private String weiboid;
        private String wechatid;
        private String videourl;
        private String videothumb;
        private List<RalroFenCommonEntity> images;
        private List<RalroFenCommonEntity> list;

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getContentid() {
            return contentid;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public String getWechatid() {
            return wechatid;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getVideothumb() {
            return videothumb;
        }

        public List<RalroFenCommonEntity> getImages() {
            return images;
        }

        public List<RalroFenCommonEntity> getList() {
            return list;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setWeiboid(String weiboid) {
            this.weiboid = weiboid;
        }

        public void setWechatid(String wechatid) {
            this.wechatid = wechatid;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public void setVideothumb(String videothumb) {
            this.videothumb = videothumb;
        }

        public void setImages(List<RalroFenCommonEntity> images) {
            this.images = images;
        }

        public void setList(List<RalroFenCommonEntity> list) {
            this.list = list;
        }
    }
}
