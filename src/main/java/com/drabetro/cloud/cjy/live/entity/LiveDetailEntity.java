package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live shopping room: state (1 notice, 2 live, 3 replay, 5 closed), its seats, tabs, host and counts.
 */
public class LiveDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String thumb;
    private String description;
    private String disclaimer;
    private int status;
    private long start_time;
    private String created_at;
    private int bullet_status;
    private String admin_name;
    private String admin_avatar;
    private int pv_count;
    private int share_count;
    private int like_count;
    private String like_desc;
    private int chat_count;
    private List<Seat> stream;
    private TrailerInfo trailer_info;
    private ShareInfo share_info;
    private List<LiveShoppingTab> navigation_bars;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getBullet_status() {
        return bullet_status;
    }

    public void setBullet_status(int bullet_status) {
        this.bullet_status = bullet_status;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAdmin_avatar() {
        return admin_avatar;
    }

    public void setAdmin_avatar(String admin_avatar) {
        this.admin_avatar = admin_avatar;
    }

    public int getPv_count() {
        return pv_count;
    }

    public void setPv_count(int pv_count) {
        this.pv_count = pv_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getLike_desc() {
        return like_desc;
    }

    public void setLike_desc(String like_desc) {
        this.like_desc = like_desc;
    }

    public int getChat_count() {
        return chat_count;
    }

    public void setChat_count(int chat_count) {
        this.chat_count = chat_count;
    }

    public List<Seat> getStream() {
        return stream;
    }

    public void setStream(List<Seat> stream) {
        this.stream = stream;
    }

    public TrailerInfo getTrailer_info() {
        return trailer_info;
    }

    public void setTrailer_info(TrailerInfo trailer_info) {
        this.trailer_info = trailer_info;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public List<LiveShoppingTab> getNavigation_bars() {
        return navigation_bars;
    }

    public void setNavigation_bars(List<LiveShoppingTab> navigation_bars) {
        this.navigation_bars = navigation_bars;
    }
}
