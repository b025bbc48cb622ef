package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 推送通知带的稿件；modelid 是稿件的模型（类型）编号
 */
public class PushNotificationEntity extends NewItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private int modelid;

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }
}
