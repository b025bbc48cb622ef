package com.drabetro.cloud.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * Small remembered facts: when the app was last rated (and in which version), the update version the
 * user chose to ignore, whether the detail page's guide was shown.
 */
public class SharePreferenceHelper {

    private static final String LAST_RATE_TIME = "last_rate_time";
    private static final String LAST_RATE_VERSION_CODE = "last_rate_version_code";
    private static final String LAST_IGNORE_UPDATE_VERSION_CODE = "last_ignore_update_version_code";
    private static final String DETAIL_NEWS_GUIDE_SHOWN = "detail_news_guide_shown";

    /** Remembers now and the running version as the last time the user was asked to rate the app. */
    public static void setLastRateTimeAndVersionCode(Context context) {
        XmlUtils xml = XmlUtils.getInstance(context);
        xml.saveKey(LAST_RATE_TIME, System.currentTimeMillis());
        xml.saveKey(LAST_RATE_VERSION_CODE, versionCode(context));
    }

    public static int getLastIgnoreUpdateVersionCode(Context context) {
        return XmlUtils.getInstance(context).getKeyIntValue(LAST_IGNORE_UPDATE_VERSION_CODE, 0);
    }

    public static void setLastIgnoreUpdateVersionCode(Context context, int versionCode) {
        XmlUtils.getInstance(context).saveKey(LAST_IGNORE_UPDATE_VERSION_CODE, versionCode);
    }

    public static boolean hasShowDetailNewsGuide(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue(DETAIL_NEWS_GUIDE_SHOWN, false);
    }

    public static void setShowDetailNewsGuide(Context context, boolean shown) {
        XmlUtils.getInstance(context).saveKey(DETAIL_NEWS_GUIDE_SHOWN, shown);
    }

    private static int versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
