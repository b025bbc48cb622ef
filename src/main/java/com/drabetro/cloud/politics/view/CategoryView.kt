/*
 * Inflates a header layout into this RelativeLayout and binds an AskCategoryAdapter to the grid
 * inside it, finding the grid through a lazily built cache that maps resource ids to views.
 */
package com.drabetro.cloud.politics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ask.ui.adapter.AskCategoryAdapter
import com.cj.yun.yunyang.R
import com.drabetro.cloud.views.ScrollViewGridView


/**
 * 网络谈政首页分类View
 */
class CategoryView : RelativeLayout {
    private var adapter = AskCategoryAdapter()
    /**
     * Created on the first lookup and keyed by view resource id.
     */
    private var viewCache : HashMap<Int, View?>? = null

    constructor(context: Context, arts: AttributeSet?) : this(context, arts, 0)
    constructor(context: Context, arts: AttributeSet?, defStyle: Int) : super(context, arts, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ask_politics_head, this)
        // Must run after inflate so the grid exists; if the id is not found, casting the null
        // result throws.
        val gridView = findCachedView(com.calnolor.cj_yun.R.id.ask_category_grid) as ScrollViewGridView
        gridView.adapter = adapter
    }


    fun findCachedView(resId: Int): View? {
        if(viewCache == null)
            viewCache = HashMap();
        var contentView = viewCache!!.get(resId)
        // A stored null reads back as null, so ids that were not found are searched again on every
        // call.
        if (contentView == null) {
            contentView = findViewById(resId)
            viewCache!!.put(resId, contentView);
        }
        return contentView
    }

    fun setOnItemClickListener(listener: () -> Any){
    }
}
