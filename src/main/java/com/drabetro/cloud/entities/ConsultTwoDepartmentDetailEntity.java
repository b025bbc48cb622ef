package com.drabetro.cloud.entities;

import com.drabetro.cloud.broken.entities.NewBrokeItem;
import java.io.Serializable;
import java.util.List;

/**
 * 部门问政详情页的问答列表
 */
public class ConsultTwoDepartmentDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<NewBrokeItem> answer;

    public List<NewBrokeItem> getAnswer() {
        return answer;
    }

    public void setAnswer(List<NewBrokeItem> answer) {
        this.answer = answer;
    }
}
