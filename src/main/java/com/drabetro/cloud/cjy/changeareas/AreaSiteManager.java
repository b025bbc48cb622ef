/*
 * Keeps the selected area site id and secret both in static fields and in XmlUtils key-value
 * storage. A switch saves the pair, then a background thread wipes caches, files and app data and
 * relaunches from the splash screen. The getters read the stored values, with defaults, back into
 * the static fields that isDefaultAreaSite checks.
 */
package com.drabetro.cloud.cjy.changeareas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

public class AreaSiteManager {

    public static String currentAreaSiteId;
    public static String currentAreaSecret;

    public static void switchAreaSite(final Context context, final String areaSiteId, final String areaSecret) {
        saveAreaSite(context, areaSiteId, areaSecret);
        clearCacheAndRestart(context, areaSiteId, areaSecret);
    }

    public static void clearCacheAndRestart(final Context context, final String areaSiteId, final String areaSecret) {

        final Dialog dialog = DialogUtils.getInstance(context).createProgressDialog(null);
        // If no dialog is created or it is already showing, nothing is cleared and no restart
        // happens.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();

            new Thread() {
                @Override
                public void run() {
                    CTMediaCloudRequest.getInstance().clearCacheTimePrefs();
                    ClearDataUtils.clearExternalCache(context);
                    ClearDataUtils.clearFiles(context);
                    ClearDataUtils.clearInternalCache(context);
                    ClearDataUtils.deleteDir(context.getCacheDir());
                    AppData.getInstance().cleanAllData(context);
                    // Written again after every clearing step, so the new pair is in place however
                    // those steps treat the earlier write from switchAreaSite.
                    saveAreaSite(context, areaSiteId, areaSecret);
                    dialog.dismiss();
                    restartApp(context);

                }
            }.start();
        }
    }

    /**
     * Falls back to "10167" when nothing has been saved, and refreshes the static field either
     * way.
     */
    public static String getAreaSiteId(Context context) {
        currentAreaSiteId = XmlUtils.getInstance(context).getKeyStringValue("current_area_site_id",
                "10167");
        return currentAreaSiteId;
    }

    public static String getAreaSecret(Context context) {
        currentAreaSecret = XmlUtils.getInstance(context).getKeyStringValue("current_area_secret",
                "YOUR_AREA_SECRET");
        return currentAreaSecret;
    }


    /**
     * Reads only the static field. Before any get or save it is null, which counts as the default
     * site.
     */
    public static boolean isDefaultAreaSite() {
        return TextUtils.isEmpty(currentAreaSiteId) || "10167".equals(currentAreaSiteId);
    }

    /**
     * Finishes the calling activity when the context is one. The flags start SplashActivity in a
     * new task and clear the old one. The request configuration is then reinitialized with the
     * stored values.
     */
    private static void restartApp(Context context) {

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        CmsCloudApplication.initMediaCloudRequestConfig(context.getApplicationContext());

    }

    public static void saveAreaSite(final Context context, final String areaSiteId, final String areaSecret) {
        currentAreaSiteId = areaSiteId;
        currentAreaSecret = areaSecret;
        XmlUtils.getInstance(context).saveKey("current_area_site_id", areaSiteId);
        XmlUtils.getInstance(context).saveKey("current_area_secret", areaSecret);
    }
}
