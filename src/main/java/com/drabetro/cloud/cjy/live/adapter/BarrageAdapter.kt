/*
 * Shows live-stream barrage messages as list rows. onCreateViewHolder inflates one item layout per
 * row, and onBindViewHolder passes the entity at that position to BarrageViewHolder.bind, which
 * sets a rounded translucent background and text with the sender name colored. addBarrage appends
 * to the shared list and signals an insert for the last row, offset by the header rows.
 */
package com.drabetro.cloud.cjy.live.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter

class BarrageAdapter(context: Context) :
    RefreshRecyclerAdapter<BarrageEntity>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(
                R.layout.live_shopping_barrage_item_view,
                null
            )
        return BarrageViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder,
        position: Int
    ) {
        // Holders of any other type get no binding here.
        if (holder is BarrageViewHolder) {
            var entity = list[position]
            holder.bind(entity)

        }
    }

    class BarrageViewHolder(view: View) : RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(view) {
        private var barrageView: TextView = view.findViewById<TextView>(R.id.barrageView)

        fun bind(entity: BarrageEntity) {
            val context = itemView.context
            // A new rounded background drawable is built on every bind rather than once per
            // holder.
            barrageView.background = ShapeUtils.createRectangleGradientDrawable(
                context.resources.getDimension(com.zt.player.R.dimen.DIMEN_11DP),
                context.resources.getColor(R.color.color_4c000000)
            )
            val name: String?
            val barrageText: String
            // Comment notices read "name : content". Every other notice uses the user name and
            // removes each copy of that name from the message, so name "Ann" with message "Ann
            // joined" gives "Ann" plus two spaces plus " joined".
            if (entity.notice == LiveWebSocketService.commentNotice) {
                name = entity.data?.comment?.name
                val text = entity.data?.comment?.content
                barrageText = "$name : $text"
            } else {
                name = entity.data?.user?.name
                barrageText = "$name  ${entity.data?.message?.replace(name ?: "", "")}"
            }
            val builder = SpannableStringBuilder(barrageText)
            // Only the first name.length characters, the name prefix, are colored. A null name
            // gives an empty span.
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_8CE8FF)),
                0,
                name?.length?:0,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            barrageView.text = builder
        }
    }

    fun addBarrage(entity: BarrageEntity) {
        list.add(entity)
        // With one header and listCount() returning 5 after the add, the new row is announced at
        // position 5.
        notifyItemInserted(headerCount() + listCount() - 1)
    }
}
