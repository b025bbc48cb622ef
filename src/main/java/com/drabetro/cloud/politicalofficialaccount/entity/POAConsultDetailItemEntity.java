package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * 问政详情列表的一行：提问、一条回复，或一条回复的评价
 */
public class POAConsultDetailItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private POAConsultDetailEntity question;
    private ConsultReply reply;
    private ConsultEvaluationEntity evaluation;
    private boolean myConsult;

    public POAConsultDetailEntity getQuestion() {
        return question;
    }

    public void setQuestion(POAConsultDetailEntity question) {
        this.question = question;
    }

    public ConsultReply getReply() {
        return reply;
    }

    public void setReply(ConsultReply reply) {
        this.reply = reply;
    }

    public ConsultEvaluationEntity getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(ConsultEvaluationEntity evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isMyConsult() {
        return myConsult;
    }

    public void setMyConsult(boolean myConsult) {
        this.myConsult = myConsult;
    }
}
