package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 一条积分兑换记录
 */
public class ExchangeRecordGood implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_name;
    private String goods_thumb;
    private int goods_type;
    private int status;
    private int islimit;
    private String consume_integral;
    private String limit_integral;
    private String order_time;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public int getStatus() {
        return status;
    }

    public int getIslimit() {
        return islimit;
    }

    public String getConsume_integral() {
        return consume_integral;
    }

    public String getLimit_integral() {
        return limit_integral;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIslimit(int islimit) {
        this.islimit = islimit;
    }

    public void setConsume_integral(String consume_integral) {
        this.consume_integral = consume_integral;
    }

    public void setLimit_integral(String limit_integral) {
        this.limit_integral = limit_integral;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }
}
