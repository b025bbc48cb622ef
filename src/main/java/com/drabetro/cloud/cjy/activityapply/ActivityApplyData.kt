/*
 * Wraps a list of application items; the list may be null.
 */
package com.drabetro.cloud.cjy.activityapply

import java.io.Serializable

class ActivityApplyData : Serializable {

    var data: MutableList<ActivityApplyItem>? = null

}
