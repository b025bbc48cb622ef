package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.cj.yun.yunyang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image loader's display options of the app's pictures: each kind of picture shows its own
 * placeholder while it loads, when it has no url and when it fails.
 */
public class ImageOptionsUtils {

    /**
     * The options of a picture in a list, by its kind: 2, 8, 10 big pictures (live, video, cards);
     * 3, 4, 15 top pictures and banners; 7, 17, 19 icons; 9, 16 avatars; any other a small thumbnail.
     */
    public static DisplayImageOptions getListOptions(int type) {
        switch (type) {
            case 2:
            case 8:
            case 10:
                return getOptions(R.drawable.loading_big_default_bg);
            case 3:
            case 4:
            case 15:
                return getOptions(R.drawable.loading_top_default_bg);
            case 7:
            case 17:
            case 19:
                return getOptions(R.drawable.default_square_thumb);
            case 9:
            case 16:
                return getOptions(R.drawable.person);
            default:
                return getOptions(R.drawable.loading_default_bg);
        }
    }

    /** The options with one placeholder picture. */
    public static DisplayImageOptions getOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** A member's avatar. */
    public static DisplayImageOptions getHeadOptions() {
        return getOptions(R.drawable.person);
    }

    /** The avatar beside a comment. */
    public static DisplayImageOptions getCommentIconOptions() {
        return getOptions(R.drawable.person);
    }

    /** A share poster: kept whole (no scaling down), no placeholder. */
    public static DisplayImageOptions getPosterOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /** A picture shown full screen (the gallery): exact size, no placeholder. */
    public static DisplayImageOptions getBigSizeImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
