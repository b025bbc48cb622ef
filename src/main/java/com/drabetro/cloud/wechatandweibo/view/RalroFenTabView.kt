/*
 * Draws a two-tab switcher inside a white rounded background, with weibo-style icons on the left
 * (index 0) and wechat-style icons on the right (index 1). Taps only report the tapped index
 * through the listener given to setOnTabChangeListener. The highlight moves only when
 * setCurrentItem is called. updateVisibility hides the bar, and may preset curPos, based on a
 * config entity.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.RalroFenConfigEntity
import kotlinx.android.synthetic.main.ralrofen_tab_view.view.*

class RalroFenTabView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    // Only the two- and three-argument constructors exist, so creating this view in code needs an
    // AttributeSet argument, which may be null.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    // Selected tab index, 0 or 1. It starts at 0, so setCurrentItem(0) before any switch leaves
    // the layout's initial look untouched.
    var curPos = 0
    private var tabChangeListener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ralrofen_tab_view, this)
        leftView.setOnClickListener(this)
        rightView.setOnClickListener(this)

        this.background = ShapeUtils.createRectangleGradientDrawable(context.resources.getDimension(R.dimen.DIMEN_4DP),
                Color.WHITE)
    }

    private fun selectWeiboTab() {
        if (curPos == 0) {
            return
        }
        curPos = 0
        leftIconView.setImageResource(R.drawable.weibo_selected_icon)
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.color_292934))
        rightIconView.setImageResource(R.drawable.wechat_unselect_icon)
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_c3c3c3))
    }


    private fun selectWechatTab() {
        if (curPos == 1) {
            return
        }
        curPos = 1
        leftIconView.setImageResource(R.drawable.weibo_unselect_icon)
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.color_c3c3c3))
        rightIconView.setImageResource(R.drawable.wechat_selected_icon)
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_292934))
    }

    // The tab bar is shown only when both weibo and wechat are enabled; otherwise the single enabled tab is preselected
    fun updateVisibility(entity: RalroFenConfigEntity?) {
        if (entity == null || entity.showwb + entity.showwx == 0) {
            visibility = View.GONE
            return
        }
        val showCnt = entity.showwb + entity.showwx
        if (showCnt == 2) {
            visibility = View.VISIBLE
        } else {
            // With one source, e.g. showwb=0 and showwx=1, the sum is 1, so curPos becomes 1 and
            // the bar is hidden. Icons and colors are not updated here.
            curPos = if (entity.showwx == 1) 1 else 0
            visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        if (view == leftView) {
            tabChangeListener?.invoke(0)
        } else if (view == rightView) {
            tabChangeListener?.invoke(1)
        }
    }

    // Values other than 0 and 1 are ignored, and the private select methods return early when the
    // index is already current.
    fun setCurrentItem(curPos: Int) {
        if (curPos == 0) {
            selectWeiboTab()
        } else if (curPos == 1) {
            selectWechatTab()
        }
    }

    fun setOnTabChangeListener(listener: (Int) -> Unit) {
        this.tabChangeListener = listener
    }
}
