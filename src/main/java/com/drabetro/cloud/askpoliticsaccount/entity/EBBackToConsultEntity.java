package com.drabetro.cloud.askpoliticsaccount.entity;

/**
 * EventBus event: a question was submitted and the user goes back to the ask-politics home,
 * so the screens of the ask flow close.
 */
public class EBBackToConsultEntity {
}
