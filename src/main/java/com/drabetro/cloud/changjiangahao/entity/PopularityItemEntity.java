package com.drabetro.cloud.changjiangahao.entity;

import java.io.Serializable;

/**
 * 人气排行榜的一个长江号
 */
public class PopularityItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String accountid;
    public String account_name;
    public String avatar;
    public String hotid;
    public String cycid;
    public String hotnum;
    public String had_hot;
    public String issub;
    public String index;
}
