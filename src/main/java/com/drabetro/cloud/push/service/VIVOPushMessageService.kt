/*
 * Handles vivo push callbacks: when a notification is clicked, its content string is passed to
 * PushNotifier, and the registration id callback does nothing.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotifier
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

// 接收通透消息广播
class VIVOPushMessageService : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context,
                                              message: UPSNotificationMessage) {
        // Null or empty content is skipped, so no notification is sent.
        if (!TextUtils.isEmpty(message.content)) {
            PushNotifier.sendNotification(context, message.content)
        }
    }

    override fun onReceiveRegId(context: Context, regId: String) {

    }

}
