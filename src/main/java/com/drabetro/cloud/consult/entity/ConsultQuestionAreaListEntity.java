package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The question areas or question types to pick from when submitting a consult.
 */
public class ConsultQuestionAreaListEntity implements Serializable {
    private List<ConsultQuestionAreaEntity> lists;

    public List<ConsultQuestionAreaEntity> getLists() {
        return lists;
    }

    public void setLists(List<ConsultQuestionAreaEntity> lists) {
        this.lists = lists;
    }
}
