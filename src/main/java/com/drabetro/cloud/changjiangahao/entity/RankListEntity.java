package com.drabetro.cloud.changjiangahao.entity;

import java.io.Serializable;

/**
 * 点赞、拉票的结果（调用方只关心成功与否）
 */
public class RankListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
