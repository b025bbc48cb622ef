/*
 * A horizontal image slider with an optional header, backed by a SlideAdapter and an indicator
 * from the inflated layout. The constructor sets the slide strip's size and gives it a horizontal
 * layout manager. updateSlide then binds the header, passes the slide list to the adapter and
 * turns adapter clicks into list items for the listener. It also attaches the indicator, moves to
 * page 1 when there is more than one slide, and starts auto-scroll.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.OnSlideClickListener
import com.drabetro.cloud.utils.DeviceUtils2
import com.calnolor.cj_yun.R
import kotlinx.android.synthetic.main.cjy_list_slide_view.view.*

class ListSlideNewsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) :RelativeLayout(context, attrs, defStyleAttr) {
    private val adapter: SlideAdapter
    private var onSlideClickListener: OnSlideClickListener? = null

    init {
        adapter = SlideAdapter(context)
        LayoutInflater.from(context).inflate(R.layout.cjy_list_slide_view, this)
        val width = DeviceUtils2.getScreenWidth(context)
        val dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP)
        // Height is a third of the screen width minus two 15dp margins; for example, a 1080 px
        // width and a 45 px margin give (1080 - 90) / 3 = 330 px.
        val h = (width - 2 * dimensionPixelSize) / 3
        var layoutParams = recyclerView.getLayoutParams()
        // The inflated view may have no params yet, so new ones are built here before width and
        // height are set.
        if (layoutParams == null) {
            layoutParams = RelativeLayout.LayoutParams(width, h)
        }
        layoutParams.width = width
        layoutParams.height = h
        recyclerView.setLayoutParams(layoutParams)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setAdapter(adapter)
    }

    fun updateSlide(newItem: NewItem) {
        if (newItem.isIs_head_show()) {
            headerView.setData(newItem)
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE)
        }

        // With no slider or no list, this returns after the header is updated, so the adapter,
        // indicator and auto-scroll are left as they were.
        val list = newItem.slider?.lists ?: return
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.ItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                var position=position
                // in loop mode the adapter position is shifted by one against the list index
                if ((recyclerView.getActualItemCount() >= recyclerView.getMinLoopStartCount())) position--
                if (position < 0 || position >= recyclerView.getActualItemCount()) return
                if (onSlideClickListener != null) {
                    onSlideClickListener?.onSlideClick(list.get(position))
                }
            }
        })
        adapter.setItems(context, list)
        indicator.setVisibility(View.VISIBLE);
        indicator.setRecyclerViewPager(recyclerView)
        if (list.size > 1) {
            // Posted to the view's queue so the scroll runs after the current binding work.
            post(Runnable { recyclerView.scrollToPage(1, 1) })
        }
        // qtime is in seconds and becomes milliseconds, truncated: 2.5 gives 2500, and a missing
        // slider gives 0.
        startAutoScroll(((newItem.slider?.qtime ?: 0f) * 1000).toLong())

    }
    fun startAutoScroll(time: Long) {
        if (recyclerView != null) {
            recyclerView.startAutoScroll(time.toFloat())
        }
    }

    fun setOnSlideClickListenerV2(onSlideClickListenerV2: OnSlideClickListener) {
        this.onSlideClickListener = onSlideClickListenerV2
    }
}
