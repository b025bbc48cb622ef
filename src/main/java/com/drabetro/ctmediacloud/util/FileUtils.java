package com.drabetro.ctmediacloud.util;

import java.io.File;

/**
 * File names and moves for downloads and uploads.
 */
public class FileUtils {

    /** Moves a finished download (path.tmp) over its final path. */
    public static boolean rename(String from, String to) {
        File source = new File(from);
        if (!source.exists()) {
            return false;
        }
        File target = new File(to);
        if (target.exists()) {
            target.delete();
        }
        return source.renameTo(target);
    }

    /** The file's name without its folder and suffix: /a/b/clip.mp4 -> clip. */
    public static String getFileWithNoSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's suffix without the dot: /a/b/clip.mp4 -> mp4 ("" if none). */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }
}
