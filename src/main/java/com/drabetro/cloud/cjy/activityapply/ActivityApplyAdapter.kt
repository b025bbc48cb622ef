/*
 * Binds each ActivityApplyItem into a card with a header line and a list of "title : value" rows.
 * The header joins a label string with forms_id. The rows are TextViews built in code, one per
 * non-null column, because the number of columns differs between items. Each bind first clears the
 * layout, so a recycled holder never keeps rows from an earlier item.
 */
package com.drabetro.cloud.cjy.activityapply

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter

/**
 * 活动申报Adapter
 */
class ActivityApplyAdapter(context: Context) : RefreshRecyclerAdapter<ActivityApplyItem>(context) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.activity_apply_item_view, parent, false)
        return ActivityApplyViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is ActivityApplyViewHolder) {
            holder.bind(mList[position])
        }
    }

    internal class ActivityApplyViewHolder constructor(view: View) : RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(view) {

        private val topView: TextView = itemView.findViewById(R.id.topTV)
        private val contentLayout: LinearLayout = itemView.findViewById(R.id.contentLayout)

        fun bind(act: ActivityApplyItem) {
            val context = itemView.context
            // A null forms_id is joined as the text "null", because Kotlin string concatenation
            // turns null into that word.
            topView.text = context.resources.getString(R.string.num_column) + " : " + act.forms_id
            val columns = act.columns
            // Clears rows added by an earlier bind before this holder is reused for another item.
            contentLayout.removeAllViews()
            // A null or empty list hides the layout, so the card shows only its header.
            if (columns.isNullOrEmpty()) {
                contentLayout.visibility = View.GONE
            } else {
                contentLayout.visibility = View.VISIBLE
                for (item in columns) {
                    addColumnView(item)
                }
            }
        }

        private fun addColumnView(item: ActivityApplyColumnItem?) {
            // Null entries are skipped. If every entry is null, the layout stays visible but holds
            // no rows.
            if (item == null) return
            val context = itemView.context
            val textView = TextView(context)
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            // The 8dp top padding spaces each row from the one above it.
            val padding = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_8DP)
            textView.setPadding(0, padding, 0, 0)
            textView.text = item.title + " : " + item.value
            contentLayout.addView(textView)
        }

    }

}
