/*
 * Serializable holder of a title, numeric value, selected flag and needTime.
 */
package com.drabetro.cloud.rongjun.code

import java.io.Serializable

class PersonAttr : Serializable{
    var title: kotlin.String? = null
    var value = 0
    var selected = false

    var needTime = 0

}
