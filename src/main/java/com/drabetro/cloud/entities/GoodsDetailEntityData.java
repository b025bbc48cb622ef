package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 商品详情接口的数据：商品详情、介绍网页和会员所在单位名
 */
public class GoodsDetailEntityData implements Serializable {

    private static final long serialVersionUID = 1L;
    private GoodsDetail goods_detail;
    private String html;
    private String unit_name;

    public GoodsDetail getGoods_detail() {
        return goods_detail;
    }

    public String getHtml() {
        return html;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setGoods_detail(GoodsDetail goods_detail) {
        this.goods_detail = goods_detail;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * 商品详情：编号、类型、是否限量兑换
     */
    public static class GoodsDetail implements Serializable {

        private static final long serialVersionUID = 1L;
        private String goods_id;
        private String type;
        private int islimit;

        public String getGoods_id() {
            return goods_id;
        }

        public String getType() {
            return type;
        }

        public int getIslimit() {
            return islimit;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIslimit(int islimit) {
            this.islimit = islimit;
        }
    }
}
