package com.drabetro.cloud.entities;

/**
 * JSSDK 的会员信息结果
 */
public class JsSdkAccountEntity {

    private boolean state;
    private JSAccount data;

    public boolean isState() {
        return state;
    }

    public JSAccount getData() {
        return data;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setData(JSAccount data) {
        this.data = data;
    }

    /**
     * 给网页的会员信息和签名
     */
    public static class JSAccount {

        private String id;
        private String userid;
        private String nickname;
        private String avatar;
        private String phone;
        private String unitName;
        private String timestamp;
        private String nonce;
        private String signature;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSignature() {
            return signature;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
