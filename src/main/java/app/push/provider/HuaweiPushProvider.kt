package app.push.provider

import android.content.Context

/**
 * Huawei 推送通道
 */
class HuaweiPushProvider {
    companion object {
        @JvmStatic
        fun getTag(): String = "HuaweiPush"

        /** HMS 下发的新 token */
        @JvmStatic
        fun uploadToken(context: Context, token: String) {
            PushManager.saveToken(context, "huawei", token)
        }
    }
}
