package com.cmstopcloud.librarys.utils;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class Logger {

    private static final String TAG = "cmstop";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
