/*
 * Bundles an optional player command type and URL into one Serializable object.
 */
package com.drabetro.cloud.cjy.playerserivce

import com.drabetro.cloud.listener.AudioPlayerType
import java.io.Serializable

class EBMediaServiceEntity(
    var cmdType: AudioPlayerType? = null,
    var url: String? = null
) : Serializable {
    override fun toString(): String {
        // Output ends with a comma after the closing brace.
        return "EBMediaServiceEntity{" +
                "cmdType:" + cmdType +
                ",url:" + url +
                "},"
    }
}
