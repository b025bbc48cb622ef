package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.yun.yunyang.R;

/**
 * The app's dialogs: progress, two-button alerts (title, message, positive/negative), option lists
 * rising from the bottom, tips, and a toast with an icon in the middle of the screen.
 */
public class DialogUtils {

    public interface OnAlertDialogListener {
        void onNegativeClick(Dialog dialog, View view);

        void onPositiveClick(Dialog dialog, View view);
    }

    public interface OnAlertDialogOptionListener {
        /** which: the index of the option picked, from 0. */
        void onClickOption(int which);
    }

    private static final int TEXT_DARK = 0xff222222;
    private static final int TEXT_GREY = 0xff666666;
    private static final int TEXT_BLUE = 0xff2589ff;
    private static final int LINE = 0xffdedede;

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    public Dialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * An alert with an optional title, a message and two buttons; a null button text stands for
     * 确定 / 取消. The listener gets the clicks; the caller shows the dialog and dismisses it.
     */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText,
                                    OnAlertDialogListener listener) {
        return buildAlert(context, title, message,
                positiveText == null ? context.getString(R.string.lib_sureTitle) : positiveText,
                negativeText == null ? context.getString(R.string.lib_cancel) : negativeText,
                listener, dp(context, 4));
    }

    /** The same alert without a title, with rounder corners. */
    public Dialog createFilletAlertDialog(String message, String positiveText, String negativeText,
                                          OnAlertDialogListener listener) {
        return buildAlert(context, null, message,
                positiveText == null ? context.getString(R.string.lib_sureTitle) : positiveText,
                negativeText == null ? context.getString(R.string.lib_cancel) : negativeText,
                listener, dp(context, 12));
    }

    /** Two options rising from the bottom (e.g. camera / gallery), with a cancel row when showCancel. */
    public Dialog showAlertDialogOption(String first, String second, boolean showCancel,
                                        OnAlertDialogOptionListener listener) {
        return showOptions(new String[]{first, second}, showCancel, listener);
    }

    public Dialog showAlertDialogFourOption(String first, String second, String third, String fourth,
                                            boolean showCancel, OnAlertDialogOptionListener listener) {
        return showOptions(new String[]{first, second, third, fourth}, showCancel, listener);
    }

    /**
     * The menu of a comment: one's own comment can be deleted (option 0), another's reported (option 1);
     * both can be replied to (option 2).
     */
    public Dialog createReportOrCommentDialog(boolean isMine, final OnAlertDialogOptionListener listener) {
        final int first = isMine ? 0 : 1;
        String firstText = context.getString(isMine ? R.string.lib_comment_delete : R.string.lib_comment_report);
        return showOptions(new String[]{firstText, context.getString(R.string.lib_comment_reply)}, true,
                new OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int which) {
                        if (listener != null) {
                            listener.onClickOption(which == 0 ? first : 2);
                        }
                    }
                });
    }

    /**
     * A tip with a title, a message and one or two buttons (a 0 resource leaves a button out);
     * the buttons dismiss it. Shown at once.
     */
    public static Dialog showTipsDialog(Context context, int titleRes, String message, int positiveRes, int negativeRes,
                                        DialogInterface.OnCancelListener cancelListener, final OnAlertDialogListener listener) {
        OnAlertDialogListener dismissing = new OnAlertDialogListener() {
            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeClick(dialog, view);
                }
            }

            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveClick(dialog, view);
                }
            }
        };
        final Dialog dialog = buildAlert(context, titleRes == 0 ? null : context.getString(titleRes), message,
                positiveRes == 0 ? null : context.getString(positiveRes),
                negativeRes == 0 ? null : context.getString(negativeRes), dismissing, dp(context, 4));
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /** A toast in the middle of the screen: an icon above a line of text. */
    public static void showCenterToast(Context context, int iconRes, int textRes, int duration) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(rounded(0xbf000000, dp(context, 8)));
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(0, dp(context, 8), 0, 0);
        text.setText(textRes);
        layout.addView(text);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /** A list of options rising from the bottom. */
    public Dialog showOptions(String[] options, boolean showCancel, final OnAlertDialogOptionListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xfff2f2f2);
        for (int i = 0; i < options.length; i++) {
            final int which = i;
            TextView option = optionView(options[i]);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClickOption(which);
                    }
                }
            });
            if (i > 0) {
                layout.addView(line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            layout.addView(option);
        }
        if (showCancel) {
            TextView cancel = optionView(context.getString(R.string.lib_cancel));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(context, 8);
            layout.addView(cancel, params);
        }
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private TextView optionView(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_DARK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setBackgroundColor(Color.WHITE);
        view.setMinHeight(dp(context, 50));
        return view;
    }

    private static Dialog buildAlert(Context context, String title, String message, String positiveText,
                                     String negativeText, final OnAlertDialogListener listener, int radius) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(rounded(Color.WHITE, radius));
        int padding = dp(context, 20);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(TEXT_DARK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(TextUtils.isEmpty(title) ? TEXT_DARK : TEXT_GREY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        layout.addView(messageView);
        layout.addView(line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negativeText != null) {
            final TextView negative = button(context, negativeText, TEXT_GREY);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNegativeClick(dialog, negative);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            if (positiveText != null) {
                buttons.addView(line(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (positiveText != null) {
            final TextView positive = button(context, positiveText, TEXT_BLUE);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPositiveClick(dialog, positive);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        }
        layout.addView(buttons);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(LINE);
        return line;
    }

    private static GradientDrawable rounded(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
