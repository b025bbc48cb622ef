package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Taking photos into the picture folder (FileUtlis.IMAGE_FLODER_PATH), and turning pictures upright before
 * upload: a picture whose EXIF says it is rotated is redrawn upright into a backup copy (bak/), which
 * deleteBakFile removes once the upload is done.
 */
public class MediaUtils {

    private static final String BAK_FOLDER = FileUtlis.IMAGE_FLODER_PATH + "bak" + File.separator;

    /** Opens the camera; the photo goes to IMAGE_FLODER_PATH + fileName, the result to requestCode. */
    public static void startCamera(Activity activity, int requestCode, String fileName) {
        activity.startActivityForResult(cameraIntent(activity, fileName), requestCode);
    }

    public static void startCamera(Fragment fragment, int requestCode, String fileName) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), fileName), requestCode);
    }

    private static Intent cameraIntent(Context context, String fileName) {
        File dir = new File(FileUtlis.IMAGE_FLODER_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /** After a photo was taken: tells the media scanner, so the gallery shows it. */
    public static void afterCamera(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /** Turns the pictures upright in a background thread, then sends msgWhat to the handler. */
    public static void startTransformImageTask(final List<UploadFileEntity> files, final int msgWhat, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    saveTransformImage(files);
                } finally {
                    handler.sendEmptyMessage(msgWhat);
                }
            }
        }).start();
    }

    /** Each rotated picture among the files (not audio or video) is replaced by an upright copy in bak/. */
    public static void saveTransformImage(List<UploadFileEntity> files) {
        if (files == null) {
            return;
        }
        for (UploadFileEntity file : files) {
            if (file == null || file.getPath() == null
                    || (file.getType() != null && !"image".equals(file.getType()))) {
                continue;
            }
            String upright = uprightCopy(file.getPath());
            if (upright != null) {
                file.setPath(upright);
            }
        }
    }

    public static void deleteBakFile() {
        WebViewTool.deleteFile(new File(BAK_FOLDER));
    }

    private static String uprightCopy(String path) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = new File(BAK_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            rotated.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    95, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                    // closed anyway
                }
            }
        }
    }
}
