package com.drabetro.cloud.entities;

import com.drabetro.cloud.cjy.task.entity.GradeEntity;
import java.io.Serializable;

/**
 * 登录的会员：编号、昵称、头像、手机、单位、实名信息、等级，以及给网页 JSSDK 的签名信息
 */
public class AccountEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String memberid;
    private String nickname;
    private String thumb;
    private String mobile;
    private String unit;
    private String truename;
    private String id_card_number;
    private GradeEntity level;
    private EncodeInfo encodeInfo;

    public String getMemberid() {
        return memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnit() {
        return unit;
    }

    public String getTruename() {
        return truename;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public GradeEntity getLevel() {
        return level;
    }

    public EncodeInfo getEncodeInfo() {
        return encodeInfo;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    public void setLevel(GradeEntity level) {
        this.level = level;
    }

    public void setEncodeInfo(EncodeInfo encodeInfo) {
        this.encodeInfo = encodeInfo;
    }

    /**
     * 会员身份签名：时间戳、随机串和签名
     */
    public static class EncodeInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        private String timestamp;
        private String nonce;
        private String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSign() {
            return sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
