package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 启动配置：开屏广告和登录页标识（launch），站点域名和第三方登录/分享的应用 key（config）
 */
public class SplashStartEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private Launch launch;
    private Config config;

    public Launch getLaunch() {
        return launch;
    }

    public Config getConfig() {
        return config;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * 开屏：广告位（poster，随机取一条）和平台图片
     */
    public static class Launch implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<Ad> poster;
        private Platform platform;

        public List<Ad> getPoster() {
            return poster;
        }

        public Platform getPlatform() {
            return platform;
        }

        public void setPoster(List<Ad> poster) {
            this.poster = poster;
        }

        public void setPlatform(Platform platform) {
            this.platform = platform;
        }

        /**
         * 一条开屏广告：图片或视频、显示秒数、是否可跳过（is_skip 1）、点开的稿件/链接/海报
         */
        public static class Ad implements Serializable {

            private static final long serialVersionUID = 1L;
            private int appid;
            private int contentid;
            private int poster_id;
            private String title;
            private String url;
            private String image;
            private String video;
            private int time;
            private int is_skip;
            private boolean has_ident;

            public int getAppid() {
                return appid;
            }

            public int getContentid() {
                return contentid;
            }

            public int getPoster_id() {
                return poster_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }

            public String getVideo() {
                return video;
            }

            public int getTime() {
                return time;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public boolean isHas_ident() {
                return has_ident;
            }

            public void setAppid(int appid) {
                this.appid = appid;
            }

            public void setContentid(int contentid) {
                this.contentid = contentid;
            }

            public void setPoster_id(int poster_id) {
                this.poster_id = poster_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public void setIs_skip(int is_skip) {
                this.is_skip = is_skip;
            }

            public void setHas_ident(boolean has_ident) {
                this.has_ident = has_ident;
            }
        }

        /**
         * 平台图片：一键登录页的标识
         */
        public static class Platform implements Serializable {

            private static final long serialVersionUID = 1L;
            private String easyLogin;

            public String getEasyLogin() {
                return easyLogin;
            }

            public void setEasyLogin(String easyLogin) {
                this.easyLogin = easyLogin;
            }
        }
    }

    /**
     * 站点配置：域名和第三方平台的应用 key
     */
    public static class Config implements Serializable {

        private static final long serialVersionUID = 1L;
        private Domain domain;
        private List<Appkey> appkey;

        public Domain getDomain() {
            return domain;
        }

        public List<Appkey> getAppkey() {
            return appkey;
        }

        public void setDomain(Domain domain) {
            this.domain = domain;
        }

        public void setAppkey(List<Appkey> appkey) {
            this.appkey = appkey;
        }

        /**
         * 站点的手机网页域名
         */
        public static class Domain implements Serializable {

            private static final long serialVersionUID = 1L;
            private String wapurl;

            public String getWapurl() {
                return wapurl;
            }

            public void setWapurl(String wapurl) {
                this.wapurl = wapurl;
            }
        }

        /**
         * 一个第三方平台（SinaWeibo、WeixiSession、QQ ...）的应用 key
         */
        public static class Appkey implements Serializable {

            private static final long serialVersionUID = 1L;
            private String name;
            private String appid;
            private String appkey;

            public String getName() {
                return name;
            }

            public String getAppid() {
                return appid;
            }

            public String getAppkey() {
                return appkey;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setAppkey(String appkey) {
                this.appkey = appkey;
            }
        }
    }
}
