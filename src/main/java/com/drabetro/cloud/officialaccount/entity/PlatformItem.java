package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * 公众号的一条内容。长江号首页的列表里还有两种合成的项：appstyle 为 "platrec" 的“推荐关注”
 * （recommends），和 appstyle 为 "flow" 的瀑布流（platformContents）
 */
public class PlatformItem extends NewItem {
    private static final long serialVersionUID = 1L;

    private String appstyle = "";
    private int thumb_ratio;
    private double real_thumb_ratio;
    private List<PlatformItem> platformContents;
    private List<PlatformDetailEntity> recommends;

    /** 内容 id（即 contentid） */
    public String getContentId() {
        return getContentid();
    }

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public double getReal_thumb_ratio() {
        return real_thumb_ratio;
    }

    public void setReal_thumb_ratio(double real_thumb_ratio) {
        this.real_thumb_ratio = real_thumb_ratio;
    }

    public List<PlatformItem> getPlatformContents() {
        return platformContents;
    }

    public void setPlatformContents(List<PlatformItem> platformContents) {
        this.platformContents = platformContents;
    }

    public List<PlatformDetailEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<PlatformDetailEntity> recommends) {
        this.recommends = recommends;
    }
}
