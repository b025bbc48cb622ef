/*
 * An application entry whose content id always mirrors forms_id. isaudit sorts it into one of
 * three audit states, and columns carries its titled fields.
 */
package com.drabetro.cloud.cjy.activityapply

import com.drabetro.cloud.entities.NewItem

/**
 * 活动申报item
 */
class ActivityApplyItem : NewItem() {

    var isaudit = 0       // 审核类型 0 待审核 1 审核通过 -1 审核未通过
    var forms_id: String? = null      // 栏目编号
    var columns: MutableList<ActivityApplyColumnItem>? = null
    var reason: String? = null

    override fun getContentid(): String {
        // Never returns null; a missing forms_id yields an empty string.
        return if (forms_id == null) "" else forms_id!!
    }

    // contentid 始终取 forms_id，传入值不使用
    override fun setContentid(contentid: String?) {
        // If this runs before forms_id is set, null is stored in the parent.
        super.setContentid(forms_id)
    }

}
