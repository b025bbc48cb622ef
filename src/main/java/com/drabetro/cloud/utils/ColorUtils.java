package com.drabetro.cloud.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Returns the {@link Color} with a different alpha, but identical R, G, B.
     *
     * @param alpha 透明度
     * @param color 颜色值
     * @return 设置透明度后的颜色
     */
    public static int colorWithAlpha(int alpha, int color) {
        int[] rgb = ColorUtils.toRgbComponents(color);
        return Color.argb(alpha, rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Converts the {@link Color} into its individual red, blue and green components.
     *
     * @param color The color to be split
     * @return The color components
     */
    public static int[] toRgbComponents(int color) {
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF);
        return new int[]{red, green, blue};
    }
}
