/*
 * Serializable holder for sign-in flags, a count, an optional note and TaskEntity rules.
 */
package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

class SignInfoEntity : Serializable {
    var state = false
    var signed = false
    var count = 0
    var note: String? = null
    var rule: List<TaskEntity>? = null

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
