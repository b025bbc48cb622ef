/*
 * Gives the inherited slide view its own layout and a fixed side padding, then sizes the slide
 * content to a 16:9 box that fits between that padding on both sides. The padding value feeds the
 * size calculation in addCurrentChildView, which also sets the layout of the added child.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.zt.player.R;

public class WideScreenSlideNewsView extends FiveSlideNewsView {

    public WideScreenSlideNewsView(Context context) {
        super(context);
    }

    public WideScreenSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideScreenSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return com.cj.yun.yunyang.R.layout.layout_widescreen_sliderview;
    }

    @Override
    protected int getPadding() {
        return getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
    }

    // Sizes the slide content to the screen width minus padding, with a 16:9 aspect ratio
    @Override
    protected void addCurrentChildView(View currentChildView) {
        // Padding is taken off both edges; for example, a 1080 px screen with 45 px padding gives
        // 990 px wide and 990 * 9 / 16 = 556 px tall, since integer division drops the fraction.
        int width = getPadding();
        int screenWith = DeviceUtils.getScreenWidth(context) - (width * 2);
        int height = screenWith * 9 / 16;
        // The child spans the parent's width, keeps its own height, and is centered.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        currentChildView.setLayoutParams(layoutParams);
        // The exact pixel size goes on contentView, not on the child added below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWith, height);
        contentView.setLayoutParams(params);
        addView(currentChildView);
    }
}
