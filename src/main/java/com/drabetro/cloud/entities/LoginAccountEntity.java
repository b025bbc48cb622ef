package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;
import java.io.Serializable;

/**
 * 登录结果事件（EventBus）：从哪里发起的登录（loginType）和是否成功
 */
public class LoginAccountEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public LoginType loginType;
    public boolean isSuccess;

    public LoginAccountEntity() {
    }

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
