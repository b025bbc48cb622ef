/*
 * Specializes OneLineTwoView by returning four from getNumColumns and supplying a
 * OneLineFourAdapter for NewItem entries; everything else is inherited unchanged.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import app.adapter.BaseListAdapter
import com.drabetro.cloud.cjy.view.OneLineTwoView
import com.drabetro.cloud.entities.NewItem

class OneLineFourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OneLineTwoView(context, attrs, defStyleAttr) {
    override fun getNumColumns(): Int
        = 4

    /**
     * A new adapter instance is created on every call.
     */
    override fun getAdapter(): BaseListAdapter<NewItem> {
        return OneLineFourAdapter()
    }
}
