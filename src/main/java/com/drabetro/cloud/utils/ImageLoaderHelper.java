/*
 * Loads a URL into an ImageView through the Universal Image Loader singleton, optionally painting
 * a background color first so it shows while the image loads or where it is transparent.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {
    public static void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

    public static void displayImageWithContext(Context context, String imageUrl, ImageView imageView, int placeholderResId, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

    public static void displayImageWithBackgroundColor(String url, ImageView imageView, String color) {
        // Null options are passed through, so the loader's configured default display options
        // apply.
        displayImageWithColorAndOptions(url, imageView, color, null);
    }

    public static void displayImageWithColorAndOptions(String url, final ImageView imageView, String color, DisplayImageOptions options) {
        if (TextUtils.isEmpty(color)) {
            imageView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
            // anything else, for example "red1"; an empty or unparsable color leaves the
            // background transparent instead of failing the load.
            try {
                imageView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                imageView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
