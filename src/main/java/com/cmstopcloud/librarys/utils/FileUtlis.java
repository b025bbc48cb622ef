package com.cmstopcloud.librarys.utils;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Where the app keeps pictures it takes or makes, and file sizes.
 */
public class FileUtlis {

    /** Folder (with a trailing slash) for camera shots, compressed copies and saved pictures. */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "cmstop" + File.separator + "images" + File.separator;

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** Size of a file or a folder (all it holds) in the unit sizeType names (1 B, 2 KB, 3 MB, 4 GB), 2 decimals. */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath == null ? "" : filePath);
        long size = file.isDirectory() ? getFolderSize(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
