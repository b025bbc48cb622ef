package app.share;

import com.mob.MobSDK;

/**
 * ShareSDK 的入口：分享前提交隐私协议授权；底部分享面板同 app.comment.ShareHelper
 */
public class ShareUtils extends app.comment.ShareHelper {

    public static void initShareSdk() {
        MobSDK.submitPolicyGrantResult(true);
    }
}
