package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * The member's own level and growth.
 */
class MyLevelEntity : Serializable {
    var level_name: String? = null
    var level_icon: String? = null
    var current_growth = 0

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
