package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotifier
import app.push.provider.OppoPushProvider
import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.h.a_2
import com.coloros.mcssdk.h.b_2
import com.coloros.mcssdk.h.d_2
import com.drabetro.cloud.utils.Logger2

class OPPOPushMessageService : PushService() {
    /**
     * 接收透传消息的回调
     */
    override fun a(context: Context?, appMessage: a_2?) {

        if (context != null && appMessage != null) {
            Logger2
                .debug(OppoPushProvider.getTag(), "processMessage is called, appMessage:$appMessage")
            if (!TextUtils.isEmpty(appMessage.h())) {
                PushNotifier.sendNotification(baseContext, appMessage.h())
            }
        }
    }


    /**
     * 接收通知栏消息的回调
     */
    override fun b(context: Context?, sptDataMessage: d_2?) {
        if (context != null && sptDataMessage != null) {
            Logger2.debug(OppoPushProvider.getTag(),
                "processMessage is called, " + "sptDataMessage:$sptDataMessage")
        }
    }


    /**
     * 接收Command命令的回调
     */
    override fun c(context: Context?, commandMessage: b_2?) {
        super.c(context, commandMessage)
        if (context != null && commandMessage != null) {
            Logger2
                .debug(OppoPushProvider.getTag(),
                    "processMessage is called, commandMessage:$commandMessage")
        }
    }
}
