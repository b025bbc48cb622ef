/*
 * Shows a NewItem's child items as a grid of menu entries backed by MenuAdapter, and hides the
 * whole view when there are none. bindNewItem toggles the header and bottom line, passes the icon
 * type to the adapter, adjusts grid spacing and loads the data. It also installs a click handler
 * that opens LinkActivity for "url" items and the news detail screen for all others. A companion
 * object separately launches HotRankListActivity.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity
import com.drabetro.cloud.entities.NewItem
import com.calnolor.cj_yun.R
import kotlinx.android.synthetic.main.cjy_cjh_menus_view.view.*

class CjhMenusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // One adapter serves the grid for the view's lifetime, and each bindNewItem call hands it new
    // data.
    private val adapter = MenuAdapter()

    init {
        LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.cjy_cjh_menus_view, this)
        val graVH = gridView
        graVH.adapter = adapter
    }

    fun bindNewItem(newItem: NewItem) {
        val dataList = newItem.getItems()
        // Null and empty lists are treated alike: the view collapses to GONE and the header, grid
        // and bottom line keep whatever state an earlier bind left them in.
        if (dataList == null || dataList.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val isHeadShow = newItem.isIs_head_show()
            if (isHeadShow) {
                headerView.visibility = View.VISIBLE
                headerView.setData(newItem)
                // Clears any click listener on the header, so taps on it do nothing in this view.
                headerView.setOnClickListener(null)
            } else {
                headerView.visibility = View.GONE
            }
            val sliderType = newItem.getIcon_type()
            adapter.setIconType(sliderType)
            // Icon type "2" removes grid spacing and margins and always hides the bottom line; any
            // other type shows the line only when isBottomVisible is true.
            if (newItem.getIcon_type() == "2") {
                val graVH = gridView

                graVH.setHorizontalSpacing(0)
                graVH.verticalSpacing = 0
                // The cast only holds while the grid's parent in the inflated layout is a
                // LinearLayout.
                val params = graVH.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                val bottomLine = findViewById<View>(R.id.bottom_line)
                bottomLine.visibility = View.GONE
            } else {
                val bottomLine = findViewById<View>(R.id.bottom_line)
                val visibility2 = if (newItem.isBottomVisible) View.VISIBLE else View.GONE
                bottomLine.visibility = visibility2
            }
            adapter.setData(context, dataList)

            // The listener is replaced on every bind, and position indexes the data passed to the
            // adapter just above.
            gridView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val newsItem = adapter.getItem(position)
                    val styleType = newsItem.direct_style
                    when (styleType) {
                        "url" -> {
                            val linkIntent = Intent(context, LinkActivity::class.java)
                            val data = newsItem.direct_style_data
                            linkIntent.putExtra("url", data.url_data)
                            linkIntent.putExtra("title", newsItem.name)
                            context.startActivity(linkIntent)
                        }

                        else -> ActivityUtils.startNewsDetailActivity(context, newsItem)
                    }
                }
            }
            gridView.requestLayout()
        }
    }

    //启动热度榜
    companion object HotRankLauncher {
        /**
         * Starts HotRankListActivity from the caller's context without adding any intent flags.
         */
        fun launch(context: Context) {
            val hotRankIntent = Intent(context, HotRankListActivity::class.java)
            context.startActivity(hotRankIntent)
        }
    }
}
