package com.drabetro.cloud.entities;

import com.drabetro.cloud.comment.entity.Comment;
import java.io.Serializable;

/**
 * 评论列表（盖楼）的一条评论；isShowAll 记下折叠的楼层是否已全部展开
 */
public class CommentEntity extends Comment implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean isShowAll;
}
