/*
 * Opens a WeChat mini program. It creates the WeChat API with the template's app id or a
 * configured default, then checks that WeChat is present. It launches the WeChat app, and 500 ms
 * later sends the mini program request through the same API object. If WeChat is not found, it
 * only shows a toast.
 */
package app.comment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.TemplateManager;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calnolor.cj_yun.AppConfig2;

import java.util.List;

public class WeChatLauncher {
    private static boolean isWeChatAvailable(IWXAPI api, Context context) {
        // The SDK check needs the supported API level to be above a fixed threshold. Otherwise,
        // installed packages are scanned for the WeChat package name, ignoring case, so an
        // installed client that fails the SDK check still counts.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() > 620756993) {
            return true;
        } else {
            PackageManager pm = context.getPackageManager();
            boolean isWechatInstalled = false;
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String packageName = packageInfos.get(i).packageName;
                    if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                        isWechatInstalled = true;
                        break;
                    }
                }
            }
            return isWechatInstalled;
        }
    }

    public static void launchWeChatMiniProgram(final Context context, String type, final String userName, final String path) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,
                TextUtils.isEmpty(TemplateManager.wxApiId) ? AppConfig2.WX_APP_ID : TemplateManager.wxApiId);
        final boolean isWeChatAvil = isWeChatAvailable(api, context);
        if (!isWeChatAvil) {
            ToastUtils.show(context, R.string.ssdk_wechat_client_inavailable);
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        context.startActivity(intent);
        Handler handler = new Handler(Looper.getMainLooper());
        // The request is posted on the main thread 500 ms after the app launch above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;  // 填小程序原始id
                req.path = path;          // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }, 500);
    }
}
