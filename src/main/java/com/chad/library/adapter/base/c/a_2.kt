/*
 * Two methods, one taking a RecyclerView and one a BaseViewHolder, each throw NullPointerException
 * whatever argument they receive.
 */
package com.chad.library.adapter.base.c

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class a_2 {
    fun a(recyclerView: RecyclerView?) {
        throw NullPointerException()
    }

    fun b(viewHolder: BaseViewHolder?) {
        throw NullPointerException()
    }
}
