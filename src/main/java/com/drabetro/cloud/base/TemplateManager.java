package com.drabetro.cloud.base;

import android.content.Context;

import com.cj.yun.yunyang.R;

/**
 * The app's look as the CMS sets it: the theme colours (a gradient from start to end).
 */
public class TemplateManager {

    /** The theme gradient: [start colour, end colour]; the end colour is the theme colour. */
    public static int[] getGradientThemeColor(Context context) {
        return new int[]{context.getResources().getColor(R.color.base_theme_start),
                context.getResources().getColor(R.color.base_theme)};
    }
}
