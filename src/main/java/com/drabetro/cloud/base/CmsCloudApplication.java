package com.drabetro.cloud.base;

import android.app.Application;
import android.content.Context;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.utils.WifiOnlyImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.comment.AntiTamper;
import app.comment.AppForegroundMonitor;

public class CmsCloudApplication extends Application {

    public static boolean DEBUG_LOG = false;
    /** Set in the settings: load pictures only on Wi-Fi. */
    public static boolean isOnlyWifiLoadImage = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new WifiOnlyImageDownloader(this, 5 * 1000, 30 * 1000))
                .build());
        org.xutils.x.Ext.init(this);
        registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance().getLifecycleCallbacks());
        AntiTamper.startGuard(this);
        initMediaCloudRequestConfig(this);
    }

    /** Loads the area site whose id and secret the requests carry. */
    public static void initMediaCloudRequestConfig(Context context) {
        AreaSiteManager.getAreaSiteId(context);
        AreaSiteManager.getAreaSecret(context);
    }
}
