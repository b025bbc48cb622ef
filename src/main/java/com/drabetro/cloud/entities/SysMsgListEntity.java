package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表的一页
 */
public class SysMsgListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int current_page;
    private int total_page;
    private List<Data> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<Data> getData() {
        return data;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * 一条系统消息：标题、内容、原因和时间
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;
        private String title;
        private String content;
        private String reason;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getReason() {
            return reason;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
