package com.drabetro.ctmediacloud.base;

/**
 * A CMS reply whose data holds named parts, each kept as JSON text: {"state":true,"data":{"common":{...}}}
 * for uploads, {"data":{"area":[...]}} for consult areas, {"data":{"stat":[...]}} for consult rankings.
 */
public class BaseResultEntity {

    private boolean state;
    private String error;
    private ResultData data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData {

        private String common;
        private String area;
        private String stat;

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }
}
