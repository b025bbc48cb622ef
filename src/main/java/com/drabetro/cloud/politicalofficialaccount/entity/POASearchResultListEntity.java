package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * 政务号搜索结果：匹配的政务号（gov）、问政（politics）和资讯（information），各自分页
 */
public class POASearchResultListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private AccountList gov;
    private PoliticsList politics;
    private POASearchInfoListEntity information;

    public AccountList getGov() {
        return gov;
    }

    public void setGov(AccountList gov) {
        this.gov = gov;
    }

    public PoliticsList getPolitics() {
        return politics;
    }

    public void setPolitics(PoliticsList politics) {
        this.politics = politics;
    }

    public POASearchInfoListEntity getInformation() {
        return information;
    }

    public void setInformation(POASearchInfoListEntity information) {
        this.information = information;
    }

    /**
     * 匹配的政务号（一页）
     */
    public static class AccountList implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<POAAccountEntity> data;
        private boolean nextpage;

        public List<POAAccountEntity> getData() {
            return data;
        }

        public void setData(List<POAAccountEntity> data) {
            this.data = data;
        }

        public boolean isNextpage() {
            return nextpage;
        }

        public void setNextpage(boolean nextpage) {
            this.nextpage = nextpage;
        }
    }

    /**
     * 匹配的问政（一页）
     */
    public static class PoliticsList implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<ConsultNewsItem> data;
        private boolean nextpage;

        public List<ConsultNewsItem> getData() {
            return data;
        }

        public void setData(List<ConsultNewsItem> data) {
            this.data = data;
        }

        public boolean isNextpage() {
            return nextpage;
        }

        public void setNextpage(boolean nextpage) {
            this.nextpage = nextpage;
        }
    }
}
