package app.push.provider


/**
 * Xiaomi 推送通道
 */
class XiaomiPushProvider {
    companion object {
        @JvmStatic
        fun getTag(): String = "XiaomiPush"
    }
}
