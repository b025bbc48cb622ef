/*
 * Lays out a module header above a grid of NewItem children and opens the matching screen when a
 * child is tapped. bindItems must run before any click, because it creates the adapter that
 * onItemClick reads. Subclasses change the grid by overriding getNumColumns and getAdapter. The
 * icon type reaches the adapter only when that adapter is a OneLineTwoAdapter. The header is shown
 * or hidden only through setIsHeaderShow, which is separate from bindItems.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.ModuleHeaderView
import com.drabetro.cloud.views.ScrollViewGridView
import app.adapter.BaseListAdapter

open class OneLineTwoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), AdapterView.OnItemClickListener {

    open lateinit var gridView: GridView

    private lateinit var headerView: ModuleHeaderView
    private lateinit var adapter: BaseListAdapter<NewItem>

    init {
        // initViews calls the open getNumColumns during construction, so an override runs before
        // the subclass's own properties are set.
        initViews()
        orientation = VERTICAL
    }

    fun initViews() {
        headerView = ModuleHeaderView(context)
        addView(headerView)

        gridView = ScrollViewGridView(context)
        gridView.numColumns = getNumColumns()
        gridView.onItemClickListener = this
        gridView.scrollBarStyle
        addView(gridView)
    }

    open fun getNumColumns(): Int = 2

    open fun getAdapter(): BaseListAdapter<NewItem> = OneLineTwoAdapter()

    /**
     * A null or empty child list hides the whole view. Otherwise a new adapter is created on every
     * call.
     */
    fun bindItems(newItem: NewItem) {
        val items = newItem.items
        if (items == null || items.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        adapter = getAdapter()
        // An empty icon type is not passed on, so the adapter keeps its default wide-margin
        // layout.
        if (!TextUtils.isEmpty(newItem.icon_type)) {
            val tmp = adapter
            if (tmp is OneLineTwoAdapter) {
                tmp.setIconType(newItem.icon_type)
            }
        }
        gridView.adapter = adapter
        adapter.setData(context, items)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = adapter.getItem(position)
        // A null direct_style is treated as empty and opens the news detail screen.
        val dataStyle = item.direct_style ?: ""
        when (dataStyle) {
            "url" -> {
                // A "url" item opens the link screen, passing its url_data and name as the url and
                // title extras.
                val intent = Intent(context, LinkActivity::class.java)
                val url = item.direct_style_data.url_data
                intent.putExtra("url", url)
                intent.putExtra("title", item.name)
                context.startActivity(intent)
            }

            else -> {
                ActivityUtils.startNewsDetailActivity(context, item)
            }
        }

    }

    /**
     * The header gets this item's data but no click handler, so tapping it does nothing.
     */
    open fun setIsHeaderShow(newItem: NewItem) {
        if (newItem.isIs_head_show) {
            headerView.visibility = VISIBLE
            headerView.setData(newItem)
            headerView.setOnClickListener(null)
        } else {
            headerView.visibility = GONE
        }
    }
}
