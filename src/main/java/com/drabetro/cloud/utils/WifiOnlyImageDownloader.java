/*
 * A Universal Image Loader downloader that will not fetch images when the device is not on Wi-Fi
 * and the app's Wi-Fi-only setting is on. Otherwise it defers to the base downloader.
 */
package com.drabetro.cloud.utils;

import android.content.Context;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class WifiOnlyImageDownloader extends BaseImageDownloader {
    public WifiOnlyImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        if (!AppUtil.isWifi(context) && CmsCloudApplication.isOnlyWifiLoadImage) {

            // The refusal is signalled to the image loader by a null stream, not by an exception.
            return null;
        } else {
            return super.getStream(imageUri, extra);
        }
    }


}
