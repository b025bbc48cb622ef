package app.push.provider


/**
 * Oppo 推送通道
 */
class OppoPushProvider {
    companion object {
        @JvmStatic
        fun getTag(): String = "OppoPush"
    }
}
