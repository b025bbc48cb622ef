package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to the app's picture folder (FileUtlis.IMAGE_FLODER_PATH), and to the gallery.
 */
public class ImageLoaderUtil {

    /** Saves the bitmap as IMAGE_FLODER_PATH + name + ".png"; returns the file, or null when it can't. */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(FileUtlis.IMAGE_FLODER_PATH + name + ".png");
        return write(bitmap, file, Bitmap.CompressFormat.PNG) ? file : null;
    }

    /** Saves the bitmap as a JPEG in the picture folder and tells the media scanner, so the gallery shows it. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(FileUtlis.IMAGE_FLODER_PATH + System.currentTimeMillis() + ".jpg");
        if (!write(bitmap, file, Bitmap.CompressFormat.JPEG)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // closed anyway
                }
            }
        }
    }
}
