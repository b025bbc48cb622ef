package com.drabetro.cloud.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A rounded-rectangle background with a soft shadow; corners lists which corners (left-top, right-top, right-bottom, left-bottom) are rounded. */
public class IconBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];
    private final int inset;

    public IconBackground(int radius, int shadowColor, int shadowDx, int shadowDy, int bgColor, Integer shadowRadius, boolean[] corners) {
        int blur = shadowRadius != null ? shadowRadius : Math.max(Math.abs(shadowDy), 1);
        inset = blur + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
        for (int i = 0; i < 4; i++) {
            float r = corners == null || (i < corners.length && corners[i]) ? radius : 0;
            radii[i * 2] = r;
            radii[i * 2 + 1] = r;
        }
        paint.setColor(bgColor);
        paint.setShadowLayer(blur, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
