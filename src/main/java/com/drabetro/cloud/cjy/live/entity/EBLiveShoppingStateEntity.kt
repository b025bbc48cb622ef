package com.drabetro.cloud.cjy.live.entity

/**
 * Posted on EventBus to play or pause a live room's video (e.g. when a linked page starts its own media).
 */
class EBLiveShoppingStateEntity(val liveStatus: Int) {
    companion object {
        const val LIVE_PLAY = 1
        const val LIVE_PAUSE = 2
    }
}
