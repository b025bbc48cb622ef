/*
 * Inflates a hot-list layout and, while attached to a window, calls flowView.advance() every 50 ms
 * through a Runnable that reschedules itself on a Handler. Attaching to a window starts the loop
 * and detaching cancels the pending step. The Handler uses the Looper of the thread that builds
 * the view.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.cj.yun.yunyang.R
import kotlinx.android.synthetic.main.cjy_cjh_hot_view.view.*

class CjhHotsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_cjh_hot_view, this)
    }

    private val handler: Handler = Handler()

    // Advances the flow view one step and schedules the next step
    private val refreshTask = object : Runnable {
        override fun run() {
            flowView.advance()
            scheduleScroll()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(refreshTask)
    }

    private fun scheduleScroll() {
        // Clearing first keeps at most one step pending, so repeated attaches never start parallel
        // loops.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 50)
    }
}
