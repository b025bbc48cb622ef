/*
 * Thin wrappers over android.util.Log that emit output only while CmsCloudApplication.DEBUG_LOG is
 * true. The plain methods log under the fixed tag "DRABETRO" and put the caller's tag in front of
 * the message as "tag:msg". The WithThrowable variants pass the caller's tag straight to Log and
 * attach the throwable's stack trace.
 */
package com.drabetro.cloud.utils;

import android.util.Log;

import com.drabetro.cloud.base.CmsCloudApplication;

public class Logger2 {

    public static void debug(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.d("DRABETRO", tag + ":" + msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            // The caller's tag is used directly here, so filtering on DRABETRO will not show these
            // entries.
            Log.d(tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e("DRABETRO", tag + ":" + msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.i("DRABETRO", tag + ":" + msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.v("DRABETRO", tag + ":" + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w("DRABETRO", tag + ":" + msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w(tag, msg, throwable);
        }
    }
}
