package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;

/**
 * A category of the ask-politics home's category grid (CategoryView).
 */
public class AskCategoryEntity implements Serializable {
}
