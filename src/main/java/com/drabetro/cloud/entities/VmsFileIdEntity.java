package com.drabetro.cloud.entities;

/**
 * 分片上传前向视频库申请的文件编号
 */
public class VmsFileIdEntity {

    public String unique;
}
