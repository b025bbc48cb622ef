package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.activities.LinkActivity;
import com.cmstopcloud.librarys.utils.AnimationUtil;

/**
 * JS 调用：在新的网页页面（LinkActivity）打开链接
 */
public class LinkOpener {

    private Activity activity;

    public LinkOpener(Activity activity) {
        this.activity = activity;
    }

    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, LinkActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
