package com.drabetro.cloud.comment.entity;

import java.io.Serializable;

/**
 * 评论带的附件（图片等）
 */
public class Attachment implements Serializable {

    private static final long serialVersionUID = 1L;
}
