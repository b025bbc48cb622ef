package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * The tasks of one type (1 novice, 2 daily).
 */
class TaskListEntity : Serializable {
    var list: MutableList<TaskEntity>? = null

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
