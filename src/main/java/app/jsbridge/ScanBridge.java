/*
 * Opens a scanner screen from the held activity, picking one of two scanner activities by template
 * value and flagging the request as coming from the JS SDK.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.obsessive.zbar.CaptureActivity;
import com.zt.player.R;

public class ScanBridge {

    private Activity activity;

    public ScanBridge(Activity activity) {
        this.activity = activity;
    }

    public void openScanner() {
        // A value of 5 or more selects FiveScannerActivity; anything lower, including 0, selects
        // CaptureActivity.
        boolean isFiveView = TemplateManager.getTemplates(activity) >= 5;
        Intent intent = new Intent(activity, isFiveView ? FiveScannerActivity.class : CaptureActivity.class);
        intent.putExtra("isFromJsSdk", true);
        // Only FiveScannerActivity gets these extras; frame sizes are converted from dimension
        // resources to pixels, so they scale with screen density.
        if (isFiveView) {
            intent.putExtra("is_enable_scan_from_pic", true);
            intent.putExtra("scan_frame_top_padding", activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_180DP));
            intent.putExtra("scan_frame_width", activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP));
            intent.putExtra("scan_frame_height", activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP));
        }
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
