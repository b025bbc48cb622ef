package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 政务号对一条提问的回答
 */
public class POAAnswerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account_name;
    private String avatar;
    private String answer;
    private ArrayList<String> answer_thumbs;
    private String answertimeStr;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ArrayList<String> getAnswer_thumbs() {
        return answer_thumbs;
    }

    public void setAnswer_thumbs(ArrayList<String> answer_thumbs) {
        this.answer_thumbs = answer_thumbs;
    }

    public String getAnswertimeStr() {
        return answertimeStr;
    }

    public void setAnswertimeStr(String answertimeStr) {
        this.answertimeStr = answertimeStr;
    }
}
