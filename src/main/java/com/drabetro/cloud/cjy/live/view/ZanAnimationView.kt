/*
 * Animates a "like": every addLike call adds a heart that rises from the bottom to the top of this
 * view group and fades out over 1500 ms, after which it removes itself.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.cj.yun.yunyang.R

class ZanAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    /** 点赞：一颗心从底部升起并淡出 */
    fun addLike() {
        val heart = ImageView(context)
        heart.setImageResource(R.drawable.live_shopping_zaned_icon)
        addView(heart)
        // Each heart is a width-sized square at the bottom; with height 600 and width 100 it sits
        // at 500..600 and moves up by 500.
        heart.layout(0, height - width, width, height)
        heart.animate().translationY((width - height).toFloat()).alpha(0f).setDuration(1500)
            .withEndAction { removeView(heart) }.start()
    }
}
