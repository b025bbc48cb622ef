/*
 * Serializable holder for a numeric state, -1 until set, and an optional reason text.
 */
package com.drabetro.cloud.rongjun.code.entity

import java.io.Serializable

class RongJunCommonEntity : Serializable {
    var state = -1

    var reason: String? = null

}
