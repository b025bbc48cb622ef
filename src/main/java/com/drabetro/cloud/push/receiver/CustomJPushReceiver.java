/*
 * Receives JPush broadcasts and routes them by intent action. Every intent is first logged with
 * its extras, which formatExtras renders as text. Custom messages, received notifications and
 * opened notifications are each handed to a private handler, and only the opened-notification
 * handler does further work: it passes the extra JSON string to PushNotifier. Registration,
 * rich-push callback and connection-change actions are only logged, and any other action falls
 * through to a final debug line.
 */
package com.drabetro.cloud.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.push.PushNotifier;

import cn.jpush.android.api.JPushInterface;

import com.drabetro.cloud.utils.Logger2;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class CustomJPushReceiver extends BroadcastReceiver {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static final String LogTAG = "CustomJPushReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // formatExtras runs before the action is checked, so every broadcast, including unhandled
        // ones, has its full extras written to the debug log.
        Logger2.debug(LogTAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            Logger2.debug(LogTAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger2.debug(LogTAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            onMessageReceived(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger2.debug(LogTAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            Logger2.debug(LogTAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            onNotificationReceived();

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger2.debug(LogTAG, "[MyReceiver] 用户点击打开了通知");

            openNotification(context, bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger2.debug(LogTAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger2.warn(LogTAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            Logger2.warn(LogTAG, "[MyReceiver]  RegistrationID = " + JPushInterface.getRegistrationID(context));
        } else {
            Logger2.debug(LogTAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void onMessageReceived(Context context, Bundle bundle) {

    }

    //打印所有的 intent extra 数据

    private static String formatExtras(Bundle bundle) {
        // Builds one line per extra key, each starting with a newline; an empty bundle yields an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID and the connection flag are stored as int and boolean, so they
            // are read with typed getters rather than getString.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra JSON string adds nothing to the output; continue moves on to the
                // next key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Logger2.info(LogTAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    // Each top-level JSON field becomes its own line that repeats the outer key,
                    // e.g. an extra of {"id":"7","type":"news"} gives "key:<extra key>, value: [id
                    // - 7]" and a second line ending "[type - news]"; optString renders nested
                    // values as text.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and skipped, and any lines already appended for
                    // this key stay in the output.
                    Logger2.error(LogTAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void onNotificationReceived() {

    }

    //打开通知跳转处理逻辑
    private void openNotification(Context context, Bundle bundle) {
        // Returns quietly when the context, the bundle or the extra string is missing or empty, so
        // PushNotifier is only called with a non-empty extra string.
        if (context == null) {
            return;
        }

        if (bundle == null) {
            return;
        }

        if (StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            return;
        }
        String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Hands the raw extra string and the context to PushNotifier's companion handler, which
        // takes over the handling of the tap.
        PushNotifier.Companion.handleNotificationOpened(context, extraStr);
    }

}
