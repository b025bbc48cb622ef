/*
 * Holds one comment with its author, the author it replies to, counts, attachments and a list of
 * newer comments, and is serializable. nextComment rewrites the childComment links so the comments
 * list becomes a single chain hanging off this comment.
 */
package com.drabetro.cloud.comment.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论实体类
 */
public class Comment implements Serializable {

    private static final long serialVersionUID = -1761479568486768761L;

    /**
     * 儿子评论（二级评论）
     */
    public Comment childComment;

    public long create_time;
    public long comment_id;//评论id
    public long reply_id;//回复评论id
    public String content;//评论内容
    public String from;//评论来源
    public float score;//用户评论时给分
    public Passport passport;//评论者个人信息
    public Passport replyed_passport;//被回复评论者信息
    public ArrayList<Comment> comments;//最新评论
    public int support_count;//支持数
    public int oppose_count;//反对数
    public int reply_count;//回复数量
    public String ip;//评论用户所在ip
    public String ip_location;//评论用户所在位置
    public String metadata;//额外的属性
    public boolean is_top;//是否置顶
    private boolean expend;
    public ArrayList<Attachment> attachments;

    /**
     * Returns the primitive create_time autoboxed, so the result is never null.
     */
    public Long getCreate_time() {
        return create_time;
    }

    public boolean isExpend() {
        return expend;
    }

    /**
     * 评论嵌套
     */
    public void nextComment() {
        // Links this to comments[0] and each element to the next one. For a list [a, b],
        // this.childComment becomes a and a.childComment becomes b. The last element keeps its own
        // childComment, and a null or empty list changes nothing.
        if (comments != null && comments.size() > 0) {
            Comment tempComment = this;
            for (int i = 0; i < comments.size(); i++) {
                tempComment.childComment = comments.get(i);
                tempComment = comments.get(i);
            }
        }
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

}
