package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 稿件是否已收藏的查询结果
 */
public class Collection implements Serializable {

    private static final long serialVersionUID = 1L;
}
