/*
 * Extends FiveSlideNewsPointsView with home-screen styling: each point view built by the parent is
 * recolored when it is a SlidePointProgressBar, and the indicator width is a fixed dimension.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.views.FiveSlideNewsPointsView
import com.drabetro.cloud.views.SlidePointProgressBar

class HomeSlideNewsPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?= null, defStyleAttr: Int = 0
) : FiveSlideNewsPointsView(context, attrs, defStyleAttr) {

    override fun createPointView(): View {
        val view = super.createPointView()
        // Only progress-bar points get recolored; any other view type from the parent is returned
        // unchanged.
        if (view is SlidePointProgressBar) {
            val progressBar = view as SlidePointProgressBar
            progressBar.setUnSelectedColor(ContextCompat.getColor(getContext(), R.color.color_d8d8d8))
            // The selected color follows the current theme color, while the unselected color is a
            // fixed resource.
            progressBar.setSelectedColor(ActivityUtils.getThemeColor(getContext()))
        }
        return view
    }

    override fun getViewWidth(): Int {
        // The width comes from the com.zt.player module's resources rather than this app's R.
        return this.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_150DP)
    }

}
