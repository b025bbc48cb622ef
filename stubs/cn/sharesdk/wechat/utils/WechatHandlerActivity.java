// Stand-in for ShareSDK (cn.sharesdk.wechat.utils.WechatHandlerActivity): the activity WeChat calls back into.
// WeChat is not on the host, so no message ever arrives; subclasses override the callbacks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once, where ShareSDK's activity would first handle the intent from WeChat.
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
