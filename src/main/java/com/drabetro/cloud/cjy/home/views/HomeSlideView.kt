/*
 * Adapts the five-slide carousel from FiveSlideNewsView for the home screen. It supplies its own
 * layout and a HomeSlideAdapter whose enabled flag comes from showAccount, and it stretches each
 * added slide to the full screen width.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.adapter.BaseRecyclerAdapter
import slide.HomeSlideAdapter
import com.cj.yun.yunyang.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.FiveSlideNewsView
import com.drabetro.ctmediacloud.util.DeviceUtils

class HomeSlideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FiveSlideNewsView(context, attrs, defStyleAttr) {

    protected override fun getSlideAdapter(): BaseRecyclerAdapter<NewItem> {
        var adapter = HomeSlideAdapter()
        // showAccount is read only here, when the adapter is built, so changing it later does not
        // reach this adapter instance.
        adapter.setEnabled(showAccount)
        return adapter
    }

    protected override fun addSlideView(view: View?) {
        // A null slide is skipped and nothing is added.
        if (view == null) {
            return
        }
        val width = DeviceUtils.getScreenWidth(getContext())
        view.layoutParams = RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
        addView(view)
    }

    protected override fun getLayoutId(): Int {
        return R.layout.cjy_home_slide_view
    }

    var showAccount = false
}
