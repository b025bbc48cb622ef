package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;

/**
 * One star of the 1-5 rating of an answer: lit or not.
 */
public class EvaluateEntity implements Serializable {
    public boolean isSelect;
}
