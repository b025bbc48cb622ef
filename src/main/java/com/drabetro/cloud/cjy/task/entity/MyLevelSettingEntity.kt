package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * A level page setting; value is the top background image url.
 */
class MyLevelSettingEntity : Serializable {
    var name: String? = null
    var value: String? = null

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
