/*
 * Handles messages WeChat sends when it opens the app. Only an app-extend payload is acted on: its
 * extInfo text is read as a URI and passed on to DeepLinkHelper as a deep link.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.comment.DeepLinkHelper;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message, a null media object or any other media type is ignored without any
        // action.
        if (msg != null) {
            WXMediaMessage.IMediaObject obj = msg.mediaObject;
            if (obj != null) {
                if (obj instanceof WXAppExtendObject) {
                    WXAppExtendObject wxAppExtendObject = (WXAppExtendObject) obj;
                    // The URI goes into a temporary Intent because the bundle is parsed from an
                    // Intent's data. The resulting extras are then copied onto a fresh Intent for
                    // the handler.
                    Intent data = new Intent();
                    data.setData(Uri.parse(wxAppExtendObject.extInfo));
                    Bundle bundle = DeepLinkHelper.parseDeepLinkBundle(data);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    DeepLinkHelper.handleDeepLinkIntent(this, intent);
                }
            }
        }
    }
}
