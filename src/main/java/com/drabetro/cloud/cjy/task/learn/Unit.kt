/*
 * One unit row: its id, its name and the selection flag the list toggles.
 */
package com.drabetro.cloud.cjy.task.learn

import java.io.Serializable

class Unit : Serializable {
    var id: String? = null
    var name: String? = null
    var check = false
}
