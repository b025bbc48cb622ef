package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * Base of the entities the CMS replies carry (menus, simple results); they travel in Intents.
 */
public class ResultEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
