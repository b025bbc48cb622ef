package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

import com.cj.yun.yunyang.R;

/**
 * The transition played after starting or finishing an activity.
 * 0: a page opens (slides in from the right); 1: a page closes (slides out to the right);
 * 5: a page rises from the bottom; 7: a dialog-like page fades in or out.
 */
public class AnimationUtil {

    public static void setActivityAnimation(Context context, int type) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        switch (type) {
            case 1:
                activity.overridePendingTransition(R.anim.lib_slide_in_left, R.anim.lib_slide_out_right);
                break;
            case 5:
                activity.overridePendingTransition(R.anim.lib_push_bottom_in, R.anim.lib_stay);
                break;
            case 7:
                activity.overridePendingTransition(R.anim.lib_fade_in, R.anim.lib_fade_out);
                break;
            default:
                activity.overridePendingTransition(R.anim.lib_slide_in_right, R.anim.lib_slide_out_left);
                break;
        }
    }
}
