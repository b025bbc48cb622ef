/*
 * Hosts a full-size vertical RecyclerView and passes new barrage entries to its BarrageAdapter,
 * keeping the newest entry in view. The list and adapter are built once per view, and addBarrage
 * is the only entry point here that changes the content.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabetro.cloud.cjy.live.adapter.BarrageAdapter
import com.drabetro.cloud.cjy.live.entity.BarrageEntity

class BarrageView : RelativeLayout {
    private val recyclerView = RecyclerView(context)
    private val adapter = BarrageAdapter(context)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Stacking from the end keeps a short list pinned to the bottom, so new lines appear
        // there.
        linearLayoutManager.setStackFromEnd(true)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        recyclerView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(recyclerView)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addBarrage(barrage: BarrageEntity) {
        adapter.addBarrage(barrage)
        // Posted so the scroll runs after the current UI-thread work, once the added item is in
        // the list; itemCount - 1 is the last position.
        post {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

}
