package com.drabetro.cloud.entities;

/**
 * 直播间分享、点赞、评论数更新事件；-1 表示该项不变
 */
public class EBLiveCountEntity {

    public int shareCount = -1;
    public int likeCount = -1;
    public int commentCount = -1;

    public EBLiveCountEntity() {
    }

    public EBLiveCountEntity(int shareCount, int likeCount, int commentCount) {
        this.shareCount = shareCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }
}
