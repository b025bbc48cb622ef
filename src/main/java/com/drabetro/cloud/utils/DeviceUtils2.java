/*
 * Reports which ROM the device runs and the pixel size of the default display, read through the
 * WindowManager system service.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.push.provider.PushManager;

import com.huawei.hms.utils.Util;

public class DeviceUtils2 {

    /**
     * Checks PushManager's isXiaomi before Util.isEMUI, so "xm" wins if both report true; null
     * means neither check matched.
     */
    public static String getRomType() {
        if (PushManager.Companion.isXiaomi()) {
            return "xm";
        }
        if (Util.isEMUI()) {
            return "hw";
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics gives the app's usable display area, which can leave out system bars, unlike
        // the real metrics used for the height.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // From API 17, getRealMetrics reports the full display height including system
        // decorations; older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }
}
