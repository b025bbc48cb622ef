package com.cmstopcloud.librarys.photoview;

import android.view.View;

/**
 * Hears a tap on a {@link PhotoView}'s photo.
 */
public interface OnPhotoTapListener {
    /** x, y: where the tap fell, as fractions (0..1) of the photo's width and height. */
    void onPhotoTap(View view, float x, float y);
}
