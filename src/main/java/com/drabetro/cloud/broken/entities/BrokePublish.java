package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * The server's answer to a submitted tip-off (sendReport).
 */
public class BrokePublish implements Serializable {
    private String reportid;
    private int hasSensitive;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }
}
