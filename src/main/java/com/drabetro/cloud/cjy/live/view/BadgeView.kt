package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils

/**
 * 带角标的按钮：子控件是按钮本身（图标），右上角叠一个数字角标（点赞数、分享数、评论数）。
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val badgeView = TextView(context)
    private var badgeColor = ContextCompat.getColor(context, R.color.color_C0C4CC)

    init {
        badgeView.setTextColor(Color.WHITE)
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        badgeView.gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.DIMEN_4DP)
        badgeView.setPadding(padding, 0, padding, 0)
        badgeView.visibility = GONE
        updateBadgeBackground()
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    // the button's own children come from the layout after init: keep the badge over them
    override fun onFinishInflate() {
        super.onFinishInflate()
        badgeView.bringToFront()
    }

    fun setBadgeText(text: String?) {
        badgeView.text = text
        badgeView.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
    }

    fun setBadgeColor(color: Int) {
        badgeColor = color
        updateBadgeBackground()
    }

    private fun updateBadgeBackground() {
        badgeView.background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_16DP), badgeColor
        )
    }
}
