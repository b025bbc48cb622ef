/*
 * Serializable settings bundle: a district list, a list of PersonAttr types, the site's district
 * name and an optional NewItem content; every field starts null.
 */
package com.drabetro.cloud.rongjun.code.entity

import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.rongjun.code.PersonAttr
import java.io.Serializable

class RongJunSettingEntity : Serializable {
    /**
     * 地区所有
     */
    var districts: List<RongJunDistrictEntity>? = null

    /**
     * 类型
     */
    var types: List<PersonAttr>? = null

    /**
     * 站点的地区名称
     */
    var districtName: String? = null

    var content: NewItem? = null
}
