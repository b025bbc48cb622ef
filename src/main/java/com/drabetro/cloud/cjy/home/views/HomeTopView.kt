/*
 * Shows a home section header on a white, vertical LinearLayout. The tag border and the padding
 * are set once in init. After that, bindItem changes only the title text and whether the bottom
 * divider shows, so the view can be bound again for each new item.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.calnolor.cj_yun.R

class HomeTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.cjy_home_top_view, this)

        //红线样式
        var tagView = findViewById<TextView>(R.id.tagView)
        // Uses the same border helper as the attention button in ListCjhNewsView, here with a
        // corner radius of 0 and a border width of 1dp.
        tagView.background = ShapeUtils.createRectangleGradientDrawableWithBorder(0f, ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_f7423c), 0, resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))

        val leftpadding: Int = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
        val pad: Int = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        // The top padding is twice the bottom padding. With pad at 5dp, the content gets 10dp
        // above, 5dp below and 15dp on each side.
        findViewById<LinearLayout>(R.id.layout).setPadding(leftpadding, 2 * pad, leftpadding, pad)

        setBackgroundColor(Color.WHITE)
    }

    fun bindItem (newItem: NewItem) {
        //标题
        val title: TextView = findViewById(R.id.titleView)
        title.text = newItem.getTitle()

        //底部线条
        val bottomLineView: View = findViewById(R.id.bottomLineView)
        bottomLineView.visibility = if (newItem.isBottomVisible) View.VISIBLE else View.GONE
    }
}
