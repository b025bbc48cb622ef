package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;

/**
 * The server's answer to a vote or a rating of a question (requestAppZan, requestAppraise).
 */
public class DepTypeEntity implements Serializable {
}
