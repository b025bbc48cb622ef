package com.drabetro.cloud.entities;

import cloud.data.db.annotation.DbColumn;
import cloud.data.db.annotation.DbTable;
import java.io.Serializable;

/**
 * 未登录时收藏在本地的稿件（表 collects），登录后上传；sharesiteid 在上传前补上
 */
@DbTable("collects")
public class CollectData implements Serializable {

    private static final long serialVersionUID = 1L;
    @DbColumn
    private int contentid;
    @DbColumn
    private int appid;
    @DbColumn
    private String title;
    @DbColumn
    private String summary;
    @DbColumn
    private String thumb;
    @DbColumn
    private String images;
    @DbColumn
    private String url;
    @DbColumn
    private String palytime;
    @DbColumn
    private int comments;
    @DbColumn
    private int menuID;
    @DbColumn
    private String siteid;
    @DbColumn
    private int type;
    @DbColumn
    private String created;
    @DbColumn
    private int poster_id;
    @DbColumn
    private String source;
    @DbColumn
    private int live_stat;
    @DbColumn
    private String live_starttime;
    @DbColumn
    private int live_is_start;
    @DbColumn
    private String video;
    @DbColumn
    private int thumb_ratio;
    @DbColumn
    private String audio_url;
    private String sharesiteid;

    public int getContentid() {
        return contentid;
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

    public String getThumb() {
        return thumb;
    }

    public String getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public String getPalytime() {
        return palytime;
    }

    public int getComments() {
        return comments;
    }

    public int getMenuID() {
        return menuID;
    }

    public String getSiteid() {
        return siteid;
    }

    public int getType() {
        return type;
    }

    public String getCreated() {
        return created;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public String getSource() {
        return source;
    }

    public int getLive_stat() {
        return live_stat;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public String getVideo() {
        return video;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getSharesiteid() {
        return sharesiteid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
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

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLive_stat(int live_stat) {
        this.live_stat = live_stat;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setSharesiteid(String sharesiteid) {
        this.sharesiteid = sharesiteid;
    }
}
