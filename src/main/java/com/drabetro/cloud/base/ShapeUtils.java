package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: rounded rectangles (filled, bordered or with a colour gradient) and circles.
 */
public class ShapeUtils {

    /** A rectangle of one colour with rounded corners. */
    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** A rectangle of one colour with each corner's radii (top-left x, y, top-right x, y, ...). */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    /** A rounded rectangle filled with a colour gradient. */
    public static GradientDrawable createRectangleGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A rounded rectangle of a given size filled with a colour gradient (left to right). */
    public static GradientDrawable createRectangleGradientDrawable(float radius, int width, int height, int[] colors) {
        GradientDrawable drawable = createRectangleGradientDrawable(radius, colors, GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setSize(width, height);
        return drawable;
    }

    /** A rounded rectangle with a border: strokeColor around fillColor, the border strokeWidth wide. */
    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int strokeColor, int fillColor, int strokeWidth) {
        GradientDrawable drawable = createRectangleGradientDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A circle (an oval of width x height) filled with a colour gradient. */
    public static GradientDrawable createCircleGradientDrawable(int width, int height, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(width, height);
        return drawable;
    }
}
