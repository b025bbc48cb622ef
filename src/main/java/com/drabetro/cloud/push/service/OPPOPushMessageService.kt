/*
 * Receives OPPO push callbacks and handles them by message kind. Pass-through messages with
 * non-empty content are handed to PushNotifier, which shows a notification. Notification-bar and
 * command messages are only logged under the OPPO provider tag. Each callback does nothing further
 * when the context or the message is null.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotifier
import app.push.provider.OppoPushProvider
import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.mode.AppMessage
import com.coloros.mcssdk.mode.CommandMessage
import com.coloros.mcssdk.mode.SptDataMessage
import com.drabetro.cloud.utils.Logger2

class OPPOPushMessageService : PushService() {
    /**
     * 接收透传消息的回调
     */
    override fun processMessage(context: Context?, appMessage: AppMessage?) {

        if (context != null && appMessage != null) {
            Logger2
                .debug(OppoPushProvider.getTag(), "processMessage is called, appMessage:$appMessage")
            if (!TextUtils.isEmpty(appMessage.content)) {
                // Whitespace-only content is not empty, so it still reaches PushNotifier.
                PushNotifier.sendNotification(baseContext, appMessage.content)
            }
        }
    }


    /**
     * 接收通知栏消息的回调
     */
    override fun processMessage(context: Context?, sptDataMessage: SptDataMessage?) {
        if (context != null && sptDataMessage != null) {
            Logger2.debug(OppoPushProvider.getTag(),
                "processMessage is called, " + "sptDataMessage:$sptDataMessage")
        }
    }


    /**
     * 接收Command命令的回调
     */
    override fun processMessage(context: Context?, commandMessage: CommandMessage?) {
        // The base class is called before the null check, so it receives even null arguments.
        super.processMessage(context, commandMessage)
        if (context != null && commandMessage != null) {
            Logger2
                .debug(OppoPushProvider.getTag(),
                    "processMessage is called, commandMessage:$commandMessage")
        }
    }
}
