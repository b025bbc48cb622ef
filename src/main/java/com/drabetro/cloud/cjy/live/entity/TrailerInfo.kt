/*
 * Serializable, mutable holder of nullable trailer text fields plus an integer style.
 */
package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

class TrailerInfo : Serializable {
    var title: String? = null
    var image_url: String? = null
    var url: String? = null
    var style = 0
}
