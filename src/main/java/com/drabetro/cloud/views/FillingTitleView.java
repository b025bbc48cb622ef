package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.comment.StatusBarUtils;

/**
 * Fills the strip under a translucent status bar, so that a title below it is not covered: as high as the status bar.
 */
public class FillingTitleView extends View {

    public FillingTitleView(Context context) {
        this(context, null);
    }

    public FillingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), StatusBarUtils.getStatusBarHeight(getContext()));
    }
}
