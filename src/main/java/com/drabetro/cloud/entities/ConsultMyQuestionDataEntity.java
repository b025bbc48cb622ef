package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 我的问政列表的一页
 */
public class ConsultMyQuestionDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<ConsultDetailEntity> data;
    private boolean nextpage;

    public List<ConsultDetailEntity> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setData(List<ConsultDetailEntity> data) {
        this.data = data;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
