/*
 * Serializable holder for two display flags and an optional background string.
 */
package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

class TaskInfoEntity : Serializable {
    var taskShow = false
    var signShow = false
    var background: String? = null

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
