/*
 * Styles views according to an isAll flag. When it is true, views take the template's gradient
 * theme colors, and a text button becomes enabled with white text. When it is false, views use
 * fixed grey colors and the button is disabled.
 */
package app.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;

public class ViewStyleHelper {

    public static void setViewThemeBackground(Context context, View viewbg, boolean isAll) {
        int color = context.getResources().getColor(R.color.color_dedede);
        if (isAll) {
            int[] themeColors = TemplateManager.getGradientThemeColor(context);
            // The second gradient color is used, so the theme array must hold at least two colors.
            color = themeColors[1];
        }
        viewbg.setBackgroundColor(color);
    }

    public static void setTextButtonStyle(Context context, TextView tvBtn, boolean isAll) {
        // The same 2dp corner radius applies to both the enabled and the disabled background.
        float radius = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
        int textColor = context.getResources().getColor(R.color.color_aaaaaa);
        if (isAll) {
            textColor = Color.WHITE;
            tvBtn.setEnabled(true);
            tvBtn.setBackground(ShapeUtils.createRectangleGradientDrawable((int) radius, TemplateManager.getGradientThemeColor(context), GradientDrawable.Orientation.LEFT_RIGHT));
        } else {
            int startColor = context.getResources().getColor(R.color.color_f4f4f4);
            int endColor = context.getResources().getColor(R.color.color_f7f7f7);
            int strokeWidth = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP);
            tvBtn.setEnabled(false);
            tvBtn.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder((int) radius, startColor, endColor, strokeWidth));
        }
        tvBtn.setTextColor(textColor);
    }
}
