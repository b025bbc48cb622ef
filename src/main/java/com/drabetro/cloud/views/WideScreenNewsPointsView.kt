/*
 * Restyles the indicator dots of CardSlideNewsPointsView. The parent's setter runs first, then
 * this class replaces its background and size. The selected dot becomes a light rounded bar,
 * selectedWidth wide and dotSize tall. Each unselected dot becomes a grey circle of dotSize. Both
 * get the same DIMEN_6D5P right margin.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.zt.player.R

class WideScreenNewsPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    CardSlideNewsPointsView(context, attrs, defStyleAttr) {

    override fun createIndicatorView(): View {
        return ImageView(getContext()).apply {
            // Each indicator is a square whose width and height both come from DIMEN_4DP.
            val size = resources.getDimensionPixelSize(R.dimen.DIMEN_4DP)
            layoutParams = RelativeLayout.LayoutParams(size, size)
        }

    }

    override fun setSelectorView(selectorView: View?) {
        super.setSelectorView(selectorView)
        // The parent setter is still called with null, but all restyling here is skipped.
        if (selectorView == null) return

        val color =
            ContextCompat.getColor(getContext(), com.cj.yun.yunyang.R.color.color_fafafa)

        // Passing the same colour twice makes the gradient a solid fill.
        selectorView.background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_3DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_12DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            intArrayOf(color, color)
        )
        // This cast requires existing LinearLayout params; a different type, or no params, throws.
        val params = selectorView.layoutParams as LinearLayout.LayoutParams
        params.width = selectedWidth
        params.height = dotSize
        params.setMargins(0,0, resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P),0)
        selectorView.layoutParams = params
    }

    override fun setUnSelectorView(unSelectorView: View?) {
        super.setUnSelectorView(unSelectorView)
        if (unSelectorView == null) return

        val color =
            ContextCompat.getColor(getContext(), com.cj.yun.yunyang.R.color.color_d8d8d8)
        // Both gradient colours are equal, so the LEFT_RIGHT orientation has no visible effect.
        unSelectorView.background = ShapeUtils.createCircleGradientDrawable(
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            intArrayOf(color, color),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        val size = dotSize
        // Unlike the selected dot, fresh params replace the old ones, dropping any width, height
        // or margins set before.
        val params= LinearLayout.LayoutParams(size,size)
        params.setMargins(0,0, resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P),0)
        unSelectorView.layoutParams =params
    }
}
