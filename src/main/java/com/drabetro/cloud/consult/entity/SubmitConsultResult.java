package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * EventBus event after a consult was submitted: the consult home's tab to show (result).
 */
public class SubmitConsultResult implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
