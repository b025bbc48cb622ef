/*
 * Shows a one-time, full-screen, two-step guide dialog over a news detail screen. A
 * shared-preferences flag is set before the dialog is built, so the guide appears at most once
 * even if the user never finishes it. The first button hides the voice step and then either
 * reveals the emoji step or closes the dialog. The second button closes it.
 */
package app.comment;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;

public class DetailNewsGuide {

    public static void showDetailNewsGuide(final Activity activity) {
        if (SharePreferenceHelper.hasShowDetailNewsGuide(activity)) {
            return;
        }
        SharePreferenceHelper.setShowDetailNewsGuide(activity, true);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.detail_news_guide, null);
        dialog.setContentView(contentView);
        // Back presses and outside taps are disabled, so the two buttons are the only way to close
        // the guide.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final View voiceLayout = contentView.findViewById(R.id.guide_voice_layout);
        final View emojiLayout = contentView.findViewById(R.id.guide_emoji_layout);
        final View knowBtn1 = contentView.findViewById(R.id.guide_voice_know);
        final View knowBtn2 = contentView.findViewById(R.id.guide_emoji_know);
        knowBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceLayout.setVisibility(View.GONE);
                // The emoji step is shown only when system comments are open. Otherwise the guide
                // ends after the voice step.
                if (ActivityUtils.isOpenSysComment(activity)) {
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        knowBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowBtn2.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.6f;   //透明度
        // Filling the window lets the translucent guide cover the whole screen.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);     // 设置背景透明
        dialog.show();
    }
}
