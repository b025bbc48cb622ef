/*
 * Shows a selectable list of units in a refreshable RecyclerView. Each row shows the element's
 * name, and its icon is visible only when that element's check flag is true.
 */
package com.drabetro.cloud.cjy.task.learn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.yunyang.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter

class UnitAdapter constructor(context: Context) : RefreshRecyclerAdapter<Unit>(context) {


    override fun createItemViewHolder(
        group: ViewGroup?,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.task_select_unit_item_view, group,false)
        return UnitViewHolder(itemView)
    }

    override fun bindItemViewHolder(
        holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder?,
        position: Int
    ) {
        // Holders of other types are left unbound.
        if (holder is UnitViewHolder) {
            holder.bind(mList[position])
        }
    }


    class UnitViewHolder(itemView: View) :
        RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(R.id.textView)
        /**
         * The item layout must give its icon view this androidx.core id, or findViewById will not
         * find it.
         */
        private val icon = itemView.findViewById<ImageView>(androidx.core.R.id.icon)

        fun bind(item: Unit) {
            textView.text = item.name
            // GONE, unlike INVISIBLE, frees the icon's space in unchecked rows.
            icon.visibility = if (item.check) View.VISIBLE else View.GONE
        }
    }
}
