package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * One points task (novice, daily or sign-in rule); posted on EventBus when a task is completed.
 */
class TaskEntity : Serializable {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var icon: String? = null
    var type = 0
    var integral = 0
    var growth = 0
    var count = 0
    var finish_count = 0
    var status = false

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
