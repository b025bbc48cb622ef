package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 一条积分规则：名称和可得分数
 */
public class RuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
