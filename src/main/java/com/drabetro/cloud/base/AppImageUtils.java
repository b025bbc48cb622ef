package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Pictures of news items and local files: showing, shrinking, video thumbnails, Base64.
 */
public class AppImageUtils {

    /** The longest side a compressed picture keeps. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /** Shows a news item's picture; an item without a picture shows the fail picture. */
    public static void setNewsItemImage(Context context, String url, ImageView imageView, DisplayImageOptions options, int failRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(failRes);
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** The picture at path, scaled down so that its longest side is at most 1280 pixels. */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A thumbnail of the video at path, width x height; null when none can be made. */
    public static Bitmap getVideoBitmap(String path, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** The bitmap as a JPEG in Base64. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void loadGalleryPic(Activity activity, String url) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(url);
        Intent intent = new Intent(activity, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", photos);
        activity.startActivity(intent);
    }

    /** Shows a picture of the app's own (drawable resource resId), e.g. a user's local avatar in a grid. */
    public static void setLocalSourceImg(Context context, int resId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
    }
}
