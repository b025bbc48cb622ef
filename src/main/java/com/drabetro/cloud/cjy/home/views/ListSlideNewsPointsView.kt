/*
 * Styles the page-indicator dots of a CardSlideNewsPointsView: the selected dot becomes a solid
 * circle in one resource color and each unselected dot a solid white circle, each 5dp across with
 * a 5dp gap on its right. Each setter lets the base class run first, then replaces the background
 * and layout params.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.views.CardSlideNewsPointsView
import com.drabetro.cloud.views.RoundImageView
import com.zt.player.R

class ListSlideNewsPointsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardSlideNewsPointsView(context, attrs, defStyleAttr) {
    /**
     * Builds each dot as a 5dp square RoundImageView with setRectangle(false).
     */
    override fun createSelectorView(): View? {
        val view = RoundImageView(context)
        view.setRectangle(false)
        val size: Int = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        view.layoutParams = RelativeLayout.LayoutParams(size, size)
        return view;
    }

    override fun setSelectorView(view: View?) {
        super.setSelectorView(view)
        if (view != null) {
            val color = ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_FF7878)
            // Passing the same color for both gradient stops gives a solid fill rather than a
            // gradient.
            view.background = ShapeUtils.createCircleGradientDrawable(resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), intArrayOf(color, color), GradientDrawable.Orientation.LEFT_RIGHT)
            (view.layoutParams as LinearLayout.LayoutParams).run {
                width = resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP)
                height = resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP)
                setMargins(0, 0 , resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP), 0)
                // Assigning the edited params back to the view is what makes the new size and
                // margin take effect.
                view.layoutParams = this
            }
        }
    }

    override fun setUnSelectorView(view: View?) {
        super.setUnSelectorView(view)
        if (view != null) {
            // Two white stops give a solid white circle.
            view.background = ShapeUtils.createCircleGradientDrawable(resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), IntArray(2) { Color.WHITE }, GradientDrawable.Orientation.LEFT_RIGHT)
            // Unlike the selected case, fresh params are built rather than edited, so any margins
            // set earlier on the view are dropped.
            val layoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP), resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP))
            layoutParams.setMargins(0, 0 , resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP), 0)
            view.layoutParams = layoutParams
        }
    }
}
