/*
 * Maps a status code to a label and a color and applies both to a TextView, drawing a white
 * rounded rectangle whose border matches the text color. Codes 0, 2 and 3 keep the default color
 * with their own labels, and 1, 4 and 5 set both label and color. Any other code shows the
 * unknown-status label in color_999999 from the player module's resources.
 */
package app.broke.holder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.zt.player.R;

public class BrokeStatusBinder {

    public static void setStatus(Context context, int status, TextView tvStatus, boolean isBrokeDetail) {
        // The border width and corner radius come from dimension resources, so they scale with
        // screen density.
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int rx = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int resId = com.cj.yun.yunyang.R.string.unknow_status;
        int statusroke = com.cj.yun.yunyang.R.color.color_d83a3a;
        switch (status) {
            case 0:
                resId = com.cj.yun.yunyang.R.string.stick;
                break;
            case 2:
            case 3:
                resId = com.cj.yun.yunyang.R.string.in_process;
                break;
            case 1:
                resId = com.cj.yun.yunyang.R.string.not_pass;
                statusroke = com.cj.yun.yunyang.R.color.color_a9a9a9;
                break;
            case 5:
                resId = com.cj.yun.yunyang.R.string.under_review;
                statusroke = com.cj.yun.yunyang.R.color.color_f5a623;
                break;
            case 4:
                resId = com.cj.yun.yunyang.R.string.already_processed;
                statusroke = com.cj.yun.yunyang.R.color.color_34d95e;
                break;
            default:
                statusroke = R.color.color_999999;
                break;
        }
        // The border and the text resolve the same color resource, so they always match.
        int strokeColor = context.getResources().getColor(statusroke);
        tvStatus.setText(resId);
        tvStatus.setTextColor(androidx.core.content.ContextCompat.getColor(context, statusroke));
        tvStatus.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(strokeWidth, strokeColor, Color.WHITE, rx));
    }
}
