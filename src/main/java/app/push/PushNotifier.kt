package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.drabetro.cloud.entities.PushNotificationEntity
import org.json.JSONObject

/**
 * 推送消息：厂商通道收到的内容（稿件的 JSON）发成系统通知；点通知或 JPush 的打开回调
 * 都发给 App 的推送路由 NotificationReceiver（action 为包名，extra "pushnotification" 为稿件），由它打开对应稿件。
 */
class PushNotifier {
    companion object {
        private const val CHANNEL_ID = "push"

        private fun routeIntent(context: Context, payload: String): Intent {
            val item = try {
                FastJsonTools.createJsonBean<PushNotificationEntity>(payload, PushNotificationEntity::class.java)
            } catch (e: Exception) {
                null
            }
            return Intent(context.packageName).setPackage(context.packageName)
                .putExtra("pushnotification", item ?: PushNotificationEntity())
        }

        @JvmStatic
        fun sendNotification(context: Context, message: String?) {
            if (TextUtils.isEmpty(message)) return
            val json = try {
                JSONObject(message!!)
            } catch (e: Exception) {
                null
            }
            val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
            val title = json?.optString("title")?.takeIf { it.isNotEmpty() } ?: appName
            val text = json?.optString("summary")?.takeIf { it.isNotEmpty() } ?: ""
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT))
            }
            val id = message.hashCode()
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            val pending = PendingIntent.getBroadcast(context, id, routeIntent(context, message!!), flags)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build()
            manager.notify(id, notification)
        }

        /** 点开 JPush 通知：extra 为稿件的 JSON */
        @JvmStatic
        fun handleNotificationOpened(context: Context, extra: String?) {
            if (TextUtils.isEmpty(extra)) return
            context.sendBroadcast(routeIntent(context, extra!!))
        }
    }
}
