package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 因敏感词被拒时返回的敏感词
 */
public class ReplySensitiveInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<String> info;

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }
}
