/*
 * Tab entry for the flyco tab strip that carries only a title. Both icon ids are returned as zero.
 */
package com.drabetro.cloud.cjy.activityapply

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 活动申请tab
 */
class ActivityApplyTab(private val title: String) : CustomTabEntity {

    /**
     * Neither icon field is ever assigned, so both getters always return 0.
     */
    private  var unselectedIcon: Int = 0
    private  var selectedIcon: Int = 0

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unselectedIcon
    }

}
