package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/**
 * An audio item of a live room played by the background player service.
 */
class MediaEntity : Serializable {
    var title: String? = null
    var thumb: String? = null
    var media_url: String? = null
}
