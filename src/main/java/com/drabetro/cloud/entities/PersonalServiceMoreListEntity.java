package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 更多服务页的一项服务
 */
public class PersonalServiceMoreListEntity extends BaseServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
