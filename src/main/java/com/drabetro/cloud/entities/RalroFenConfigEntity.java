package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 融媒矩阵栏目的设置：是否显示微信（showwx 1）、微博（showwb 1）页签
 */
public class RalroFenConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int showwx;
    private int showwb;

    public int getShowwx() {
        return showwx;
    }

    public int getShowwb() {
        return showwb;
    }

    public void setShowwx(int showwx) {
        this.showwx = showwx;
    }

    public void setShowwb(int showwb) {
        this.showwb = showwb;
    }
}
