/*
 * Builds two dialogs from inflated layouts and shows each one immediately. The first is a small
 * centred notice with no dimming behind it. The second is a full-width sheet pinned to the bottom
 * with two options and an optional cancel row. Both use the custom_dialog style and close on back
 * press or an outside touch. The sheet's options report back through OptionClickListener by fixed
 * index.
 */
package app.consult.item;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

public class ConsultDialogs {
    /**
     * Receives 0 for the first option and 1 for the second; the cancel row and outside touches
     * never call it.
     */
    public interface OptionClickListener {
        void onClickOption(int id);
    }

    public static void showCenterNotice(Context context, String message) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.consult_dialog_utils_view_center_notice, null);
        TextView noticeTextView = (TextView) dialogView.findViewById(R.id.notice_text);
        noticeTextView.setText(message);

        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // A zero dim amount leaves the screen behind the notice at full brightness.
        params.dimAmount = 0f;
        // Width and height come from fixed dimension resources instead of wrapping the message, so
        // the box does not grow with longer text.
        params.width = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_220DP);
        params.height = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_98DP);
        window.setAttributes(params);
        dialog.show();
    }

    public static void showBottomTwoOptionDialog(Context context, String optionOneText,
                                                 String optionTwoText, boolean isOptionCancelShowed,
                                                 final OptionClickListener listener) {
        // Inflated without a parent, so the sheet's size is set on the dialog window below rather
        // than by the layout root.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.consult_dialog_utils_view_alert_dialog_two_option_bottom,
                null);
        LinearLayout bottomDialogOptionOne = (LinearLayout) dialogView.findViewById(R.id.bottom_dialog_option_one);
        TextView bottomDialogOptionOneText = (TextView) dialogView.findViewById(R.id.bottom_dialog_option_one_text);
        LinearLayout bottomDialogOptionTwo = (LinearLayout) dialogView.findViewById(R.id.bottom_dialog_option_two);
        TextView bottomDialogOptionCancel = (TextView) dialogView.findViewById(R.id.bottom_dialog_option_cancel);
        TextView bottomDialogOptionTwoText = (TextView) dialogView
                .findViewById(R.id.bottom_dialog_option_two_text);

        bottomDialogOptionOneText.setText(optionOneText);
        bottomDialogOptionTwoText.setText(optionTwoText);

        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Clearing the decor view's padding lets the MATCH_PARENT width set below reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // With GONE the cancel row takes no space, but the sheet can still be closed by back press
        // or an outside touch.
        if (isOptionCancelShowed) {
            bottomDialogOptionCancel.setVisibility(View.VISIBLE);
        } else {
            bottomDialogOptionCancel.setVisibility(View.GONE);
        }

        bottomDialogOptionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bottomDialogOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the sheet already
                // closing; option two follows the same order.
                dialog.dismiss();
                listener.onClickOption(0);
            }
        });

        bottomDialogOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClickOption(1);
            }
        });

        dialog.show();
    }
}
