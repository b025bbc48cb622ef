package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * A member level: name, icon, badge color, the growth it needs and its gift text.
 */
class GradeEntity : Serializable {
    var name: String? = null
    var name_color: String? = null
    var icon_url: String? = null
    var desc: String? = null
    var growth = 0

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
