package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 分享面板的一项：类型 1、2、3 为三个分享平台，9 为保存图片
 */
public class ShareModuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int type;
}
