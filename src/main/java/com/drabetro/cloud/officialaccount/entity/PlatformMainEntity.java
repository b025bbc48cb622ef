package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个公众号主页：账号、内容分类和当前分类下的内容
 */
public class PlatformMainEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private PlatformDetailEntity account;
    private List<PlatformCategoryEntity> category;
    private PlatformItemListEntity content;

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public void setAccount(PlatformDetailEntity account) {
        this.account = account;
    }

    public List<PlatformCategoryEntity> getCategory() {
        return category;
    }

    public void setCategory(List<PlatformCategoryEntity> category) {
        this.category = category;
    }

    public PlatformItemListEntity getContent() {
        return content;
    }

    public void setContent(PlatformItemListEntity content) {
        this.content = content;
    }
}
