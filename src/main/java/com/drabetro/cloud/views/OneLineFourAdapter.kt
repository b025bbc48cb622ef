package com.drabetro.cloud.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseListAdapter
import com.cj.yun.yunyang.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.ImageLoaderHelper

/** The cells of OneLineFourView: icon and name, four to a row. */
class OneLineFourAdapter : BaseListAdapter<NewItem>() {
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView = convertView ?: LayoutInflater.from(parent?.context)
            .inflate(R.layout.cjy_view_one_line_three_item_layout, parent, false)
        val width = DeviceUtils2.getScreenWidth(parent?.context) / 4
        val height = parent?.context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_88DP) ?: 0
        rootView.layoutParams = (rootView.layoutParams ?: ViewGroup.LayoutParams(width, height)).apply {
            this.width = width
            this.height = height
        }
        val item = items[position]
        ImageLoaderHelper.displayImageWithBackgroundColor(item.icon, rootView.findViewById<ImageView>(R.id.imageView), item.iconcolor)
        rootView.findViewById<TextView>(R.id.textView).text = item.name
        return rootView
    }
}
