package app.push.provider

import android.content.Context
import android.os.Build
import com.drabetro.cloud.base.AccountUtils

/**
 * 推送账号绑定：登录后以会员 ID 作为推送别名，退出时解除；按厂商判断走哪个推送通道
 */
class PushManager {
    companion object {
        private const val PREFS = "push_settings"
        private const val KEY_ALIAS = "alias"

        @JvmStatic
        fun isXiaomi(): Boolean = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

        @JvmStatic
        fun bindAccount(context: Context) {
            val memberId = AccountUtils.getMemberId(context) ?: return
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, memberId).apply()
        }

        @JvmStatic
        fun onLogout(context: Context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply()
        }

        /** 记下厂商通道下发的设备 token */
        @JvmStatic
        fun saveToken(context: Context, channel: String, token: String) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token_$channel", token).apply()
        }
    }
}
