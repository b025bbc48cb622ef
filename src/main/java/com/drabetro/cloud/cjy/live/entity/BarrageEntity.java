package com.drabetro.cloud.cjy.live.entity;

import java.io.Serializable;

/**
 * A live room's websocket message shown as a barrage: a comment (notice = comment) or a user's action message.
 */
public class BarrageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String notice;
    private Data data;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private LiveComment comment;
        private User user;
        private String message;

        public LiveComment getComment() {
            return comment;
        }

        public void setComment(LiveComment comment) {
            this.comment = comment;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class User implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
