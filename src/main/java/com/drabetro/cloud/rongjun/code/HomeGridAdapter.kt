/*
 * Grid adapter that shows each NewItem as a title plus an image. createView inflates a row and
 * stores a holder in its tag, or reuses the holder from a recycled row, then binds the item at
 * that position.
 */
package com.drabetro.cloud.rongjun.code

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseListAdapter
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderHelper

class HomeGridAdapter : BaseListAdapter<NewItem>() {
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: HomeGridViewHolder
        // A recycled row already carries its holder in the tag, so findViewById runs only once per
        // inflated row.
        val view = if (convertView == null) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.rongjun_code_home_item_view, null)
            viewHolder = HomeGridViewHolder(itemView)
            itemView.tag = viewHolder
            itemView
        } else {
            viewHolder = convertView.tag as HomeGridViewHolder
            convertView
        }
        viewHolder.bind(items[position])
        return view
    }

    class HomeGridViewHolder(view: View) {
        private val imageView: ImageView = view.findViewById(R.id.imageView)
        private val titleView: TextView = view.findViewById(R.id.textView)

        fun bind(newItem: NewItem) {
            titleView.text = newItem.title
            // A non-empty thumb is loaded through the image loader, with the square default as
            // placeholder.
            if (!TextUtils.isEmpty(newItem.thumb)) {
                ImageLoaderHelper.displayImage(newItem.thumb, imageView, ImageOptionsUtils.getListOptions(R.drawable.default_square_thumb))
            }
            // A positive drawableId sets a local resource after any URL load has been started; the
            // home grid entries use this path.
            if (newItem.drawableId > 0) {
                imageView.setImageResource(newItem.drawableId)
            }
        }
    }
}
