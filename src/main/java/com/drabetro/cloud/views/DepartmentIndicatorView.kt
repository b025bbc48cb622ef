/*
 * Draws a row of equal-width text tabs, one per department type of a NewItem, and tracks which tab
 * is selected. bindItem rebuilds the tabs and selects the first without notifying anyone. A click
 * then changes currentItem, restyles every tab and reports the new index through
 * onTabClickListener. Tab styling reads the theme color and corner radius lazily, on first use.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem

/**
 * Acts as the click listener for every tab it creates.
 */
class DepartmentIndicatorView @JvmOverloads constructor(var mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(mContext, attrs, defStyle), View.OnClickListener {
    /**
     * Index of the selected tab, starting at 0; refreshTabs compares it with each child's
     * position.
     */
    var currentItem = 0
    private val themeColor by lazy { ActivityUtils.getThemeColor(mContext) }
    private val radius by lazy { resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP) }

    init {
        orientation = HORIZONTAL
    }

    /**
     * Casts the child at index to TextView, which holds because bindItem adds only TextViews.
     * Selected gives white text on a rounded rectangle in the theme color; unselected gives
     * theme-colored text on plain white.
     */
    private fun applyTabStyle(index: Int, selected: Boolean) {
        val text = getChildAt(index) as TextView
        if (selected) {
            text.setTextColor(Color.WHITE)
            text.background = ShapeUtils.createRectangleGradientDrawable(radius, themeColor)
        } else {
            text.setTextColor(themeColor)
            text.setBackgroundColor(Color.WHITE)
        }
    }

    private fun refreshTabs() {
        val childCount = childCount
        for (i in 0 until childCount) {
            applyTabStyle(i, currentItem == i)
        }
    }

    fun bindItem(item: NewItem?) {
        val entities = item?.departmentTypes
        // Zero or one type hides the whole row and returns before touching the children, so tabs
        // from an earlier bind stay in place while hidden.
        if (entities.isNullOrEmpty() || entities.size <= 1) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }
        // Resets the selection so a new item always starts on its first tab, which refreshTabs at
        // the end styles as selected.
        currentItem = 0
        removeAllViews()
        val size = entities.size
        for (i in 0 until size) {
            val textView = TextView(mContext)
            textView.text = entities[i].name
            textView.gravity = Gravity.CENTER
            textView.setOnClickListener(this)
            // The tag holds the tab's index, which onClick reads back. Example: three types give
            // tags 0, 1 and 2, each tab with zero width and weight 1, so each takes a third of the
            // row.
            textView.tag = i
            val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
            layoutParams.weight = 1f
            addView(textView, layoutParams)
        }
        refreshTabs()
    }


    override fun onClick(v: View) {
        val tag = v.tag as Int
        // Clicking the tab that is already selected does nothing, so the listener fires only on a
        // change.
        if (tag == currentItem) {
            return
        }
        currentItem = tag
        refreshTabs()
        // The listener is told after the restyle; while it is null, a click only moves the
        // highlight.
        onTabClickListener?.onTabSelected(tag)
    }

    var onTabClickListener: OnTabClickListener? = null
    interface OnTabClickListener {
        fun onTabSelected(position: Int)
    }
}
