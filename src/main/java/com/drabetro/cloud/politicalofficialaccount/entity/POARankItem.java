package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * 政务号排行的一项：部门名称与比率（满意率、回复率）
 */
public class POARankItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
