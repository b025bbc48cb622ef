package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * Tip-off / consult settings: the publish button's logo and colour, the form type (1 = formal form) and the notice HTML.
 */
public class NewsBrokeSettingItem implements Serializable {
    /**
     * An absent field leaves the int at its default 0, so only the value 1 means the formal form.
     */
    private int content_type;
    private String logo;
    private String logo_color;
    /**
     * This is HTML, so show it rendered as HTML rather than as plain text.
     */
    private String notice;
    private boolean selected;

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_color() {
        return logo_color;
    }

    public void setLogo_color(String logo_color) {
        this.logo_color = logo_color;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
