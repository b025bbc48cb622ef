package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cut round: a circle (the default, for avatars), or with setRectangle(true) / setRadius a
 * rectangle whose left and right corners have their own radii.
 */
public class RoundImageView extends AppCompatImageView {

    private boolean rectangle = false;
    private float leftRadius;
    private float rightRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True: a rounded rectangle; false: a circle. */
    public void setRectangle(boolean rectangle) {
        this.rectangle = rectangle;
        invalidate();
    }

    /** A rounded rectangle with all corners of radius (pixels). */
    public void setRadius(int radius) {
        rectangle = true;
        leftRadius = radius;
        rightRadius = radius;
        invalidate();
    }

    public void setLeftRadius(float radius) {
        rectangle = true;
        leftRadius = radius;
        invalidate();
    }

    public void setRightRadius(float radius) {
        rectangle = true;
        rightRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            clipPath.reset();
            if (rectangle) {
                bounds.set(0, 0, width, height);
                float[] radii = {leftRadius, leftRadius, rightRadius, rightRadius,
                        rightRadius, rightRadius, leftRadius, leftRadius};
                clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            } else {
                clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
