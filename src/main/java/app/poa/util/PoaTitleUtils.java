/*
 * Returns a title for the given activity: the intent's "poa_consult_title" extra unless
 * StringUtils.isEmpty rejects it, else the poa_ask_the_government string resource.
 */
package app.poa.util;

import android.app.Activity;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.StringUtils;

public class PoaTitleUtils {

    public static String resolveTitle(Activity activity) {
        String defaultTitle = activity.getString(R.string.poa_ask_the_government);
        // Without an intent, the default read above is returned.
        if (activity.getIntent() != null) {
            if (StringUtils.isEmpty(activity.getIntent().getStringExtra("poa_consult_title"))) {
                defaultTitle = activity.getString(R.string.poa_ask_the_government);
            } else {
                defaultTitle = activity.getIntent().getStringExtra("poa_consult_title");
            }
        }
        return defaultTitle;
    }
}
