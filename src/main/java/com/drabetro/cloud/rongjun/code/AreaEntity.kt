/*
 * Serializable tree node: a named area with optional nested child areas.
 */
package com.drabetro.cloud.rongjun.code

import java.io.Serializable

class AreaEntity : Serializable {
    var name: String? = null
    var next: List<AreaEntity>? = null
}
