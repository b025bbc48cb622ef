package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公众号首页：推荐关注、最新问答和内容列表；长江号首页还带账号分类（地区）
 */
public class PlatformEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PlatformDetailEntity> recommend;
    private List<PlatformQAEntity> faq;
    private PlatformItemListEntity list;
    private ArrayList<PlatformTypeListEntity.PlatformTypeEntity> category;

    public List<PlatformDetailEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<PlatformDetailEntity> recommend) {
        this.recommend = recommend;
    }

    public List<PlatformQAEntity> getFaq() {
        return faq;
    }

    public void setFaq(List<PlatformQAEntity> faq) {
        this.faq = faq;
    }

    public PlatformItemListEntity getList() {
        return list;
    }

    public void setList(PlatformItemListEntity list) {
        this.list = list;
    }

    public ArrayList<PlatformTypeListEntity.PlatformTypeEntity> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<PlatformTypeListEntity.PlatformTypeEntity> category) {
        this.category = category;
    }
}
