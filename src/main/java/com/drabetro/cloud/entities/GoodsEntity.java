package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 积分商城的一件商品
 */
public class GoodsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String name;
    private String integral;
    private String inventory;
    private String thumb_url;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getIntegral() {
        return integral;
    }

    public String getInventory() {
        return inventory;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
