package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 提交内容的敏感词检查结果：hasSensitive 为 1 时含敏感词（内容待审）
 */
public class ReplySensitive implements Serializable {

    private static final long serialVersionUID = 1L;
    private int hasSensitive;

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }
}
