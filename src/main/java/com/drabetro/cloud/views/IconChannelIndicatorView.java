/*
 * Draws a horizontal indicator: a rounded track in a light color with one rounded segment in the
 * theme color on top of it. The segment marks slot current out of total equal slots. setTotal and
 * setCurrent feed onDraw, which works out the segment bounds from the view width.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.zt.player.R;

public class IconChannelIndicatorView extends View {

    /**
     * 圆角半径
     */
    private int radius;

    private Paint paint;

    private int normalColor;

    private int selectedColor;

    private RectF rect = new RectF();

    /**
     * Number of equal slots. It starts at 1, so with current at 0 an unconfigured view highlights
     * the full width.
     */
    private int total = 1;

    private int current;

    public IconChannelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    public IconChannelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    /**
     * This does not invalidate, so a new total appears only on the next redraw. Call it before
     * setCurrent, which does invalidate.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    private void initColors(Context context) {
        radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalColor = getResources().getColor(com.cj.yun.yunyang.R.color.color_f4f4f4);
        selectedColor = ActivityUtils.getThemeColor(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The first pass paints the whole track in the normal color. The second pass reuses the
        // same rect and paint for the highlighted segment.
        rect.set(0, 0, width, height);
        paint.setColor(normalColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Multiplying before dividing keeps integer precision. For width 300, total 3 and current
        // 1, the segment runs from 100 to 200.
        int left = width * this.current / this.total;
        int right = width * (this.current + 1) / this.total;
        this.rect.set(left, 0, right, height);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
