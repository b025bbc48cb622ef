/*
 * One titled field of an application, shown as one row.
 */
package com.drabetro.cloud.cjy.activityapply

import java.io.Serializable

class ActivityApplyColumnItem : Serializable {

    var title: String? = null
    var value: String? = null

}
