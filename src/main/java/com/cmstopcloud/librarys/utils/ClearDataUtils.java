package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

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

    /** Deletes what the folder at the path holds, and the folder itself when deleteThisPath. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (path == null || path.length() == 0) {
            return;
        }
        File dir = new File(path);
        if (deleteThisPath) {
            deleteDir(dir);
        } else {
            deleteFolderFile(dir);
        }
    }

    public static boolean deleteDir(File dir) {
        deleteFolderFile(dir);
        return dir != null && dir.delete();
    }

    /** Bytes held by a folder and all below it (a file's own length). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as megabytes for the settings page, e.g. "12.34M"; "0M" for nothing. */
    public static String getFormatSizeMB(double size) {
        double megaByte = size / 1024 / 1024;
        if (megaByte <= 0) {
            return "0M";
        }
        return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }
}
