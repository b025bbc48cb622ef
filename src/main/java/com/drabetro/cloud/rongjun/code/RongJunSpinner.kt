/*
 * CmsSpinner variant with its own layout; the JvmOverloads constructor allows XML inflation.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.util.AttributeSet
import com.cj.yun.yunyang.R
import com.drabetro.cloud.views.CmsSpinner

class RongJunSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CmsSpinner(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_spinner
    }

    /**
     * Returns a color resource ID, not a resolved color.
     */
    override fun getTextColor(): Int {
        return R.color.color_333333
    }
}
