/*
 * Serializable record of a seat's title, thumbnail, stream URL, audio-only flag, type and status.
 */
package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

class Seat : Serializable {
    var title: String? = null
    var thumb: String? = null
    var type = 0
    var m3u8_url: String? = null
    var only_audio = 0
    var status = 2
}
