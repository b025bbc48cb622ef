/*
 * Vertical variant of the live-shopping goods panel, with its own layout, adapter, title and close
 * behaviour. initData reads a "title" argument, and initView, which runs after it, shows it in the
 * header. Tapping the close button or empty space finishes the host activity. Choosing a product
 * also posts a pause event so other listeners can react.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.adapter.GoodsAdapter
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.zt.player.R
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.live_shopping_vertical_goods_fragment.*

class LiveShoppingVerticalGoodsFragment : LiveShoppingGoodsFragment() {
    // Held in a field because initData reads it and initView shows it later.
    private var title: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(intent: Bundle?) {
        super.initData(intent)
        val args = arguments
        // If there are no arguments or no "title" key, title stays null and the header shows no
        // text.
        title = args?.getString("title")
    }

    override fun initView(currentView: View?) {
        super.initView(currentView)
        val radius = resources.getDimension(R.dimen.DIMEN_10DP)
        val fillColor = ContextCompat.getColor(currentActivity, com.cj.yun.yunyang.R.color.color_cc000000)
        rootView.background = ShapeUtils.createRectangleGradientDrawable(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), fillColor)
        titleTV.text = title
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentActivity.finish();
            }
        })
        loadingView.setLoadingViewBackgroundColor(Color.TRANSPARENT)
        // A tap on the fragment's root view closes the host activity, which makes the area outside
        // the panel dismiss it.
        this.currentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentActivity.finish();
            }

        })
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.live_shopping_vertical_goods_fragment
    }

    override fun createAdapter(): GoodsAdapter {
        // The parent calls this hook to build its goods adapter; true is passed as the second
        // argument.
        return GoodsAdapter(currentActivity, true)
    }

    override fun onItemClick(pos: Int, view: View?) {
        super.onItemClick(pos, view)
        // The parent's item handling runs first, then a LIVE_PAUSE state event goes to every
        // subscriber on the default EventBus.
        EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PAUSE))
    }


}
