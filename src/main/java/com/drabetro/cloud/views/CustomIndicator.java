package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.ShapeUtils;
import com.zt.player.R;

/** A row of dots, one per slide page; the first is drawn selected. */
public class CustomIndicator extends LinearLayout {

    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setCount(int count) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        for (int i = 0; i < count; i++) {
            int color = i == 0 ? 0xFFFFFFFF : 0x80FFFFFF;
            View dot = new View(getContext());
            dot.setBackground(ShapeUtils.createCircleGradientDrawable(size, size, new int[]{color, color}, GradientDrawable.Orientation.LEFT_RIGHT));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
