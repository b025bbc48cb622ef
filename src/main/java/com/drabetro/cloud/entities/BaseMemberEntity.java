package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 会员接口（退出登录等）的回复
 */
public class BaseMemberEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
