package com.drabetro.cloud.comment.response;

import com.drabetro.cloud.comment.entity.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's own comments (requestMyComments).
 */
public class UserCommentResp implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Comment> comments;
}
