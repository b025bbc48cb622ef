package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * 对一条回复的评价：办理态度、是否解决、满意度（1~3），评价内容与剩余可评价天数
 */
public class ConsultEvaluationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String replyid;
    private int rate1;
    private int rate2;
    private int rate3;
    private String text;
    private int reply_day;

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public int getRate1() {
        return rate1;
    }

    public void setRate1(int rate1) {
        this.rate1 = rate1;
    }

    public int getRate2() {
        return rate2;
    }

    public void setRate2(int rate2) {
        this.rate2 = rate2;
    }

    public int getRate3() {
        return rate3;
    }

    public void setRate3(int rate3) {
        this.rate3 = rate3;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getReply_day() {
        return reply_day;
    }

    public void setReply_day(int reply_day) {
        this.reply_day = reply_day;
    }
}
