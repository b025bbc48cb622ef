package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * Changes to shape backgrounds, and the small type tag shown on a news picture.
 */
public class DrawableUtils {

    /** Fills a shape with a colour (the shape may be null). */
    public static void setSolidColor(GradientDrawable drawable, int color) {
        if (drawable != null) {
            drawable.setColor(color);
        }
    }

    /** Gives a shape a border of width pixels in a colour (the shape may be null). */
    public static void setStroke(GradientDrawable drawable, int width, int color) {
        if (drawable != null) {
            drawable.setStroke(width, color);
        }
    }

    /**
     * Shows the tag of a news item's kind over its picture: 图集 (appid 2), 视频 (4), 专题 (5), 直播 (6),
     * 广告 (-2, an advertisement); other kinds show no tag. textColorRes colours the tag; showIcon shows
     * the icon beside its text.
     */
    public static void showTag(Context context, LinearLayout tagLayout, TextView tagView, TextView tagIcon, int appid, int textColorRes, boolean showIcon) {
        int textRes;
        switch (appid) {
            case 2:
                textRes = R.string.base_tag_gallery;
                break;
            case 4:
                textRes = R.string.base_tag_video;
                break;
            case 5:
                textRes = R.string.base_tag_special;
                break;
            case 6:
                textRes = R.string.base_tag_live;
                break;
            case -2:
                textRes = R.string.base_tag_ad;
                break;
            default:
                textRes = 0;
                break;
        }
        if (textRes == 0) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        tagLayout.setVisibility(View.VISIBLE);
        tagView.setText(textRes);
        tagView.setTextColor(context.getResources().getColor(textColorRes));
        if (tagIcon != null) {
            tagIcon.setVisibility(showIcon && appid != -2 ? View.VISIBLE : View.GONE);
            tagIcon.setTextColor(context.getResources().getColor(textColorRes));
        }
    }
}
