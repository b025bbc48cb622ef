package com.drabetro.cloud.listener;

/**
 * A single tap (not a swipe) on the page at position of a slide view.
 */
public interface OnSingleTouchListener {
    void onSingleTouch(int position);
}
