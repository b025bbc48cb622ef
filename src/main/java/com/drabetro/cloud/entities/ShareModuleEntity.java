package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 分享面板的一项：平台类型（1 微信好友、3 朋友圈、5 微博 ...）
 */
public class ShareModuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int type;
}
