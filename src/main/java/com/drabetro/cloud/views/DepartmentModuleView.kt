/*
 * Vertical container that inflates its layout into itself, then pairs a DepartmentIndicatorView
 * with a DepartmentView. bindItem stores the item, builds the tabs, registers itself as their
 * listener and shows the first department type. Each later tab selection looks up the matching
 * type in the stored item and passes it to the DepartmentView.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.cj.yun.yunyang.R
import com.drabetro.cloud.entities.NewItem

class DepartmentModuleView @JvmOverloads constructor(var mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(mContext, attrs, defStyle), DepartmentIndicatorView.OnTabClickListener {

    /**
     * Item from the last bind that passed the checks; onTabSelected indexes its departmentTypes.
     */
    private var item: NewItem? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(mContext)?.inflate(R.layout.view_department_module_layout, this)

    }

    /**
     * position is the tab's tag, which indexes the same departmentTypes list the tabs were built
     * from; with no stored item or no types, the view gets null.
     */
    override fun onTabSelected(position: Int) {
        val departmentView = findViewById<DepartmentView>(com.calnolor.cj_yun.R.id.departmentView)
        val departmentTypes = item?.departmentTypes
        departmentView.setData(if (item != null && departmentTypes != null) departmentTypes[position] else null)
    }


    fun bindItem(item: NewItem?) {
        // A null item or an empty type list hides the whole module.
        if (item == null || item.departmentTypes.isNullOrEmpty()) {
            visibility = GONE
        } else {
            this.item = item
            visibility = VISIBLE

            val departmentIndicatorView = findViewById<DepartmentIndicatorView>(com.calnolor.cj_yun.R.id.departmentIndicatorView)
            departmentIndicatorView.bindItem(item)
            departmentIndicatorView.onTabClickListener = this
            val departmentView = findViewById<DepartmentView>(com.calnolor.cj_yun.R.id.departmentView)
            // Set directly because the indicator does not call its listener for the initial
            // selection; with exactly one type the indicator is hidden, but this still displays
            // that type.
            departmentView.setData(item.departmentTypes[0])
            val bottomLine = findViewById<View>(com.calnolor.cj_yun.R.id.bottomLine)
            // The bottom divider follows the item's isBottomVisible flag.
            bottomLine.visibility=if(item.isBottomVisible)VISIBLE else GONE
        }
    }
}
