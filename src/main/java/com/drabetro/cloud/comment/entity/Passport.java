package com.drabetro.cloud.comment.entity;

import com.drabetro.cloud.cjy.task.entity.GradeEntity;
import java.io.Serializable;

/**
 * 评论者的个人信息：用户编号、昵称、头像和会员等级
 */
public class Passport implements Serializable {

    private static final long serialVersionUID = 1L;
    public long user_id;
    public String nickname;
    public String img_url;
    public GradeEntity level;
}
