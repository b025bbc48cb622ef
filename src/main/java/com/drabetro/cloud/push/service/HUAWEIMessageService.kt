/*
 * Receives Huawei push callbacks: each callback first logs under HuaweiPushProvider's tag, then
 * incoming data messages are handed to PushNotifier to show as notifications, and refreshed tokens
 * are passed to HuaweiPushProvider for upload, while send success and failure are only logged.
 */
package com.drabetro.cloud.push.service

import app.push.PushNotifier
import app.push.provider.HuaweiPushProvider
import com.drabetro.cloud.utils.Logger2
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

// 接收通透消息广播
class HUAWEIMessageService : HmsMessageService() {

    /**
     * 接收消息
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        Logger2.debug(HuaweiPushProvider.getTag() , "onMessageReceived is called : $message")
        // A missing message or one without a data payload is dropped, so no notification is shown.
        if (message != null && message.data != null) {
            PushNotifier.sendNotification(baseContext , message.data)
        }
    }


    /**
     * 消息发送成功
     */
    override fun onMessageSent(msgId: String?) {
        Logger2.debug(HuaweiPushProvider.getTag() , "onMessageSent is called, msgId:$msgId")
    }

    /**
     * 消息发送失败
     */
    override fun onSendError(msgId: String?, exception: Exception?) {
        Logger2.debug(HuaweiPushProvider.getTag() , "onSendError is called, msgId:$msgId, exception:$exception")
    }

    /**
     * token的刷新
     */
    override fun onNewToken(token: String?) {
        Logger2.debug(HuaweiPushProvider.getTag() , "onNewToken is called, token:$token")

        // A null token skips the upload entirely, leaving the provider unaware of the refresh.
        if (token != null) {
            HuaweiPushProvider.uploadToken(baseContext , token)
        }
    }
}
