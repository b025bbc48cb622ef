/*
 * Serializable holder for a personal-configuration payload made of a version string, an int flag
 * named is, and seven URL strings for reply, comment posting, digg, follow, audit, dynamic and
 * collect posting. It has no logic, only accessors, so its fields stay null or 0 until set. Five
 * of the URL fields are declared at the bottom of the class, which Java allows because member
 * order does not affect visibility.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class PersonalConfigEntity implements Serializable {

    private String version;
    /**
     * Kept under its own name, and its accessors are getIs and setIs.
     */
    private int is;
    private String url_relpy;
    private String url_comment_post;

    public int getIs() {
        return is;
    }

    public String getUrl_audit() {
        return url_audit;
    }

    public String getUrl_collect_post() {
        return url_collect_post;
    }

    public String getUrl_comment_post() {
        return url_comment_post;
    }

    public String getUrl_digg() {
        return url_digg;
    }

    public String getUrl_dynamic() {
        return url_dynamic;
    }

    public String getUrl_follow() {
        return url_follow;
    }

    /**
     * The getter and setter keep the field's url_relpy spelling, so renaming it means renaming all
     * three together.
     */
    public String getUrl_relpy() {
        return url_relpy;
    }

    public String getVersion() {
        return version;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public void setUrl_audit(String url_audit) {
        this.url_audit = url_audit;
    }

    public void setUrl_collect_post(String url_collect_post) {
        this.url_collect_post = url_collect_post;
    }

    public void setUrl_comment_post(String url_comment_post) {
        this.url_comment_post = url_comment_post;
    }

    public void setUrl_digg(String url_digg) {
        this.url_digg = url_digg;
    }

    public void setUrl_dynamic(String url_dynamic) {
        this.url_dynamic = url_dynamic;
    }

    public void setUrl_follow(String url_follow) {
        this.url_follow = url_follow;
    }

    public void setUrl_relpy(String url_relpy) {
        this.url_relpy = url_relpy;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * These fields, together with version, is, url_relpy and url_comment_post, make up the
     * complete state that gets serialized.
     */
    private String url_digg;
    private String url_follow;
    private String url_audit;
    private String url_dynamic;
    private String url_collect_post;
}
