package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 第三方登录结果：message 为 success 时 info 是登录的会员
 */
public class SocialLoginEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String message;
    private AccountEntity info;

    public String getMessage() {
        return message;
    }

    public AccountEntity getInfo() {
        return info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInfo(AccountEntity info) {
        this.info = info;
    }
}
