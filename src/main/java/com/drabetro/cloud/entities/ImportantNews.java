package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 要闻分组里的一条新闻
 */
public class ImportantNews extends NewItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
