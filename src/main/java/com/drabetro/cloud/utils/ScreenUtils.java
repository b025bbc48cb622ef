package com.drabetro.cloud.utils;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class ScreenUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
