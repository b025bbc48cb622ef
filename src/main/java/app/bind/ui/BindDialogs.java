/*
 * Shows bind feedback through DialogUtils: a tips dialog naming the item whose bind failed, and
 * long centered toasts for bind or unbind success. The class keeps no state, so each static call
 * stands alone.
 */
package app.bind.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.DialogUtils;

public class BindDialogs {
    public static void showBindFailDialog(Context context, String itemName) {
        // Both listener callbacks are empty, so neither button click runs any code of its own
        // here.
        DialogUtils.showTipsDialog(context, R.string.bind_fail, itemName, R.string.confirm, 0, null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onNegativeClick(Dialog dialog, View view) {

            }

            @Override
            public void onPositiveClick(Dialog dialog, View view) {

            }
        });
    }

    public static void showBindSuccessToast(Context context) {
        DialogUtils.showCenterToast(context, R.drawable.success_bind, R.string.success_bind, Toast.LENGTH_LONG);
    }

    /**
     * Reuses the bind success icon; only the message text differs from the bind toast.
     */
    public static void showUnbindSuccessToast(Context context) {
        DialogUtils.showCenterToast(context, R.drawable.success_bind, R.string.success_unbind, Toast.LENGTH_LONG);
    }
}
