package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import java.io.Serializable;

/**
 * 政务号搜索结果列表的一行：分组标题、政务号、问政或资讯，四者有其一
 */
public class POASearchResultItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private CategoryEntity category;
    private POAAccountEntity account;
    private ConsultNewsItem consult;
    private POAInfoItemEntity info;

    public CategoryEntity getCategory() {
        return category;
    }

    public void setCategory(CategoryEntity category) {
        this.category = category;
    }

    public POAAccountEntity getAccount() {
        return account;
    }

    public void setAccount(POAAccountEntity account) {
        this.account = account;
    }

    public ConsultNewsItem getConsult() {
        return consult;
    }

    public void setConsult(ConsultNewsItem consult) {
        this.consult = consult;
    }

    public POAInfoItemEntity getInfo() {
        return info;
    }

    public void setInfo(POAInfoItemEntity info) {
        this.info = info;
    }
}
