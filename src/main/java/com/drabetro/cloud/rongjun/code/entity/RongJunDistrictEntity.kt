/*
 * Serializable holder of five nullable text fields describing one district: codes, center, level
 * and name.
 */
package com.drabetro.cloud.rongjun.code.entity

import java.io.Serializable

class RongJunDistrictEntity : Serializable {
    var adcode: String? = null

    var center: String? = null
    var citycode: String? = null

    var level: String? = null

    var name: String? = null
}
