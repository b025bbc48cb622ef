/*
 * Builds the cells of a three-column list from NewItem entries, showing each entry's icon over its
 * iconcolor background and its name as the label. Each cell is sized from the screen width, so a
 * grid with three columns fills the row exactly. Recycled cells keep their view holder in the view
 * tag, so only new cells are inflated and looked up.
 */
package com.drabetro.cloud.cjy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.yunyang.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.ImageLoaderHelper
import app.adapter.BaseListAdapter

class OneLineThreeAdapter : BaseListAdapter<NewItem>() {
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView: View
        val holder: OneLineThreeViewHolder
        // A null convertView means a new cell, so its holder is stored in the tag; a recycled cell
        // must carry the holder put there on first inflation, or the cast below fails.
        if (convertView == null) {
            rootView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.cjy_view_one_line_three_item_layout, parent, false)
            holder = OneLineThreeViewHolder(rootView)
            rootView.tag = holder
        } else {
            rootView = convertView
            holder = rootView.tag as OneLineThreeViewHolder
        }
        // Three items per row, each a third of the screen width
        val width = DeviceUtils2.getScreenWidth(parent?.context) / 3
        // With no parent there is no context, and the height falls back to 0.
        val height = parent?.context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_120DP) ?: 0
        // The existing params of a recycled cell are reused and only their size is overwritten.
        val layoutParams = rootView.layoutParams ?: ViewGroup.LayoutParams(width, height)
        layoutParams.width = width
        layoutParams.height = height
        rootView.layoutParams = layoutParams

        val item = items[position]
        ImageLoaderHelper.displayImageWithBackgroundColor(
            item.icon, holder.getImageView(), item.iconcolor
        )
        val textView = holder.getTextView()
        textView.text = item.name

        return rootView
    }

    class OneLineThreeViewHolder(itemView: View) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val textView: TextView = itemView.findViewById(R.id.textView)

        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }
    }
}
