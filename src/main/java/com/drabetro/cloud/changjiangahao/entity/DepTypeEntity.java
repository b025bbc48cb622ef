package com.drabetro.cloud.changjiangahao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地区：id、名称、级别及下级地区
 */
public class DepTypeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public int level;
    public List<DepTypeEntity> list;
}
