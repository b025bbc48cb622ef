package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * 政务号列表里的一个账号（搜索结果里带高亮关键字）
 */
public class POAAccountEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account_id;
    private String account_name;
    private String avatar;
    private String highlightWord;
    private boolean bottomVisible = true;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHighlightWord() {
        return highlightWord;
    }

    public void setHighlightWord(String highlightWord) {
        this.highlightWord = highlightWord;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
