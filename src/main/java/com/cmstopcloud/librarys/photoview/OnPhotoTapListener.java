package com.cmstopcloud.librarys.photoview.b_2;

import android.view.View;

/**
 * Hears a tap on a {@link com.cmstopcloud.librarys.photoview.PhotoView}'s photo (the name the app's code uses).
 */
public interface f {
    /** x, y: where the tap fell, as fractions (0..1) of the photo's width and height. */
    void a(View view, float x, float y);
}
