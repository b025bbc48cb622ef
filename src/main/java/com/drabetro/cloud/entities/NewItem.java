package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 新闻列表的一条：文章、图集、视频、直播、专题、链接，以及首页各模块（轮播、宫格、横滑等）的数据
 */
public class NewItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String siteid;
    private int appid;
    private String title;
    private String summary;
    private String desc;
    private String thumb;
    private List<String> thumbs;
    private String url;
    private String icon;
    private String iconcolor;
    private String icon_type;
    private String type;
    private String appstyle;
    private String source;
    private String published;
    private String publishedNew;
    private String producer;
    private String avatar;
    public String account_id;
    public String account_name;
    private String account_avatar;
    private String contentlistid;
    private String infoid;
    private String pageSource;
    private String palytime;
    private String video;
    private String savedFileName;
    private int digg;
    private int hot_num;
    private int width;
    private int height;
    private int linenum;
    private int live_is_start;
    private int menuid;
    private int rootMenuId;
    private int poster_id;
    private int qtime;
    private int shownum;
    private int slidertype;
    private int special_type;
    private int isReaded;
    private int is_subscribed;
    private int task_id;
    private int drawableId;
    private long explosureTime;
    private boolean explosured;
    private boolean bottomVisible;
    private boolean topVisible;
    private boolean paddingBottom;
    private boolean has_ident;
    private boolean is24Hour;
    private boolean is_collect;
    private boolean is_head_show;
    private boolean is_hot_content;
    public boolean isPaddingTop;
    public String id;
    public String name;
    public boolean issubscribed;
    private String direct_style;
    private DirectStyleData direct_style_data;
    private BaseServiceEntity mp;
    private SlideNewsEntity slider;
    private List<NewItem> contents;
    private List<NewItem> items;
    private List<NewItem> lists;
    private List<NewItem> videos;
    private List<NewItem> fourIcons;
    private List<MenuChildEntity> menus;
    private List<DepartmentEntity> departmentTypes;

    /** 同一稿件：稿件编号和应用类型都相同（列表去重、与本地保存的稿件比对用）；没有编号的模块项只等于自己 */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof NewItem) || contentid == null || contentid.length() == 0)
            return false;
        NewItem other = (NewItem) obj;
        return contentid.equals(other.contentid) && appid == other.appid;
    }

    @Override
    public int hashCode() {
        return contentid == null || contentid.length() == 0 ? System.identityHashCode(this) : Objects.hash(contentid, appid);
    }

    public String getContentid() {
        return contentid;
    }

    public String getSiteid() {
        return siteid;
    }

    public int getAppid() {
        return appid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public String getType() {
        return type;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public String getSource() {
        return source;
    }

    public String getPublished() {
        return published;
    }

    public String getPublishedNew() {
        return publishedNew;
    }

    public String getProducer() {
        return producer;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public String getContentlistid() {
        return contentlistid;
    }

    public String getInfoid() {
        return infoid;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPalytime() {
        return palytime;
    }

    public String getVideo() {
        return video;
    }

    public String getSavedFileName() {
        return savedFileName;
    }

    public int getDigg() {
        return digg;
    }

    public int getHot_num() {
        return hot_num;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLinenum() {
        return linenum;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public int getMenuid() {
        return menuid;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public int getQtime() {
        return qtime;
    }

    public int getShownum() {
        return shownum;
    }

    public int getSlidertype() {
        return slidertype;
    }

    public int getSpecial_type() {
        return special_type;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public long getExplosureTime() {
        return explosureTime;
    }

    public boolean isExplosured() {
        return explosured;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public boolean isTopVisible() {
        return topVisible;
    }

    public boolean isPaddingBottom() {
        return paddingBottom;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public boolean isIs_head_show() {
        return is_head_show;
    }

    public boolean isIs_hot_content() {
        return is_hot_content;
    }

    public String getDirect_style() {
        return direct_style;
    }

    public DirectStyleData getDirect_style_data() {
        return direct_style_data;
    }

    public BaseServiceEntity getMp() {
        return mp;
    }

    public SlideNewsEntity getSlider() {
        return slider;
    }

    public List<NewItem> getContents() {
        return contents;
    }

    public List<NewItem> getItems() {
        return items;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public List<NewItem> getVideos() {
        return videos;
    }

    public List<NewItem> getFourIcons() {
        return fourIcons;
    }

    public List<MenuChildEntity> getMenus() {
        return menus;
    }

    public List<DepartmentEntity> getDepartmentTypes() {
        return departmentTypes;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setPublishedNew(String publishedNew) {
        this.publishedNew = publishedNew;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }

    public void setContentlistid(String contentlistid) {
        this.contentlistid = contentlistid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setSavedFileName(String savedFileName) {
        this.savedFileName = savedFileName;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLinenum(int linenum) {
        this.linenum = linenum;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public void setQtime(int qtime) {
        this.qtime = qtime;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    public void setSlidertype(int slidertype) {
        this.slidertype = slidertype;
    }

    public void setSpecial_type(int special_type) {
        this.special_type = special_type;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public void setExplosured(boolean explosured) {
        this.explosured = explosured;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }

    public void setTopVisible(boolean topVisible) {
        this.topVisible = topVisible;
    }

    public void setPaddingBottom(boolean paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setHas_ident(boolean has_ident) {
        this.has_ident = has_ident;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_head_show(boolean is_head_show) {
        this.is_head_show = is_head_show;
    }

    public void setIs_hot_content(boolean is_hot_content) {
        this.is_hot_content = is_hot_content;
    }

    public void setDirect_style(String direct_style) {
        this.direct_style = direct_style;
    }

    public void setDirect_style_data(DirectStyleData direct_style_data) {
        this.direct_style_data = direct_style_data;
    }

    public void setMp(BaseServiceEntity mp) {
        this.mp = mp;
    }

    public void setSlider(SlideNewsEntity slider) {
        this.slider = slider;
    }

    public void setContents(List<NewItem> contents) {
        this.contents = contents;
    }

    public void setItems(List<NewItem> items) {
        this.items = items;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setVideos(List<NewItem> videos) {
        this.videos = videos;
    }

    public void setFourIcons(List<NewItem> fourIcons) {
        this.fourIcons = fourIcons;
    }

    public void setMenus(List<MenuChildEntity> menus) {
        this.menus = menus;
    }

    public void setDepartmentTypes(List<DepartmentEntity> departmentTypes) {
        this.departmentTypes = departmentTypes;
    }

    /**
     * 模块标题栏“更多”跳转的目标：栏目、链接、服务、稿件列表
     */
    public static class DirectStyleData implements Serializable {

        private static final long serialVersionUID = 1L;
        private int menu_data;
        private String menu_data_status;
        private String menu_data_type;
        private String menu_data_appid;
        private String menu_data_url;
        private String menu_data_name;
        private int contentlist_data;
        private String url_data;
        private BaseServiceEntity mp_data;

        public int getMenu_data() {
            return menu_data;
        }

        public String getMenu_data_status() {
            return menu_data_status;
        }

        public String getMenu_data_type() {
            return menu_data_type;
        }

        public String getMenu_data_appid() {
            return menu_data_appid;
        }

        public String getMenu_data_url() {
            return menu_data_url;
        }

        public String getMenu_data_name() {
            return menu_data_name;
        }

        public int getContentlist_data() {
            return contentlist_data;
        }

        public String getUrl_data() {
            return url_data;
        }

        public BaseServiceEntity getMp_data() {
            return mp_data;
        }

        public void setMenu_data(int menu_data) {
            this.menu_data = menu_data;
        }

        public void setMenu_data_status(String menu_data_status) {
            this.menu_data_status = menu_data_status;
        }

        public void setMenu_data_type(String menu_data_type) {
            this.menu_data_type = menu_data_type;
        }

        public void setMenu_data_appid(String menu_data_appid) {
            this.menu_data_appid = menu_data_appid;
        }

        public void setMenu_data_url(String menu_data_url) {
            this.menu_data_url = menu_data_url;
        }

        public void setMenu_data_name(String menu_data_name) {
            this.menu_data_name = menu_data_name;
        }

        public void setContentlist_data(int contentlist_data) {
            this.contentlist_data = contentlist_data;
        }

        public void setUrl_data(String url_data) {
            this.url_data = url_data;
        }

        public void setMp_data(BaseServiceEntity mp_data) {
            this.mp_data = mp_data;
        }
    }
}
