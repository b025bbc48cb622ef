package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches and files.
 */
public class ClearDataUtils {

    public static void clearInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteFolderFile(context.getExternalCacheDir());
    }

    public static void clearFiles(Context context) {
        deleteFolderFile(context.getFilesDir());
    }

    /** Deletes what the folder holds, and keeps the folder. */
    public static void deleteFolderFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
    }

    public static boolean deleteDir(File dir) {
        deleteFolderFile(dir);
        return dir != null && dir.delete();
    }
}
