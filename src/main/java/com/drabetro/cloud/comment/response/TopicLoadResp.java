package com.drabetro.cloud.comment.response;

import com.drabetro.cloud.comment.entity.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an article's comments (requestTopicComments): the topic, its comment count and the comments.
 */
public class TopicLoadResp implements Serializable {
    private static final long serialVersionUID = 1L;

    public long topic_id;
    public int cmt_sum;
    public List<Comment> comments;
}
