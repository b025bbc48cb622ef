/*
 * Builds the cells of a two-column list whose images are as wide as half the screen minus three
 * margins, and a third as tall. The icon type set by the hosting view picks the margin size and
 * whether the cell background is cleared. Even positions, which are the left column, get the full
 * margin before the image, and odd positions get half of it. The image is loaded with the entry's
 * iconcolor and list options.
 */
package com.drabetro.cloud.cjy.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.ImageLoaderHelper
import app.adapter.BaseListAdapter

class OneLineTwoAdapter : BaseListAdapter<NewItem>() {
    /**
     * Only the value "1" changes the layout, and any other value, including the default empty
     * string, takes the wider margin.
     */
    private var iconType = ""

    fun setIconType(iconType: String) {
        this.iconType = iconType
    }

    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView: View
        val holder: OneLineTwoViewHolder
        val context = parent?.context
        if (convertView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.cjy_view_one_line_two_item_layout, parent, false)
            holder = OneLineTwoViewHolder(rootView)
            rootView.tag = holder
        } else {
            rootView = convertView
            holder = rootView.tag as OneLineTwoViewHolder
        }
        val imageLayoutParams = holder.getImageView().layoutParams as LinearLayout.LayoutParams
                ?: LinearLayout.LayoutParams(0, 0)
        // Icon type "1" uses narrower margins and a transparent background
        val marginHorizontal = if (iconType == "1") {
            rootView.setBackgroundColor(Color.TRANSPARENT)
            context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP) ?: 0
        } else {
            context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP) ?: 0
        }
        // The three margins cover the left edge, the gap and the right edge. For a 1080 px screen
        // with a 30 px margin, (1080 - 90) / 2 = 495 px wide, and the line below makes it 165 px
        // tall.
        val imageWidth = (DeviceUtils2.getScreenWidth(context) - marginHorizontal * 3) / 2
        val imageHeight = imageWidth / 3
        imageLayoutParams.width = imageWidth
        imageLayoutParams.height = imageHeight
        // In two columns the left image starts one margin in, and the right one starts half a
        // margin after the left cell.
        imageLayoutParams.marginStart = if (position % 2 == 0) {
            marginHorizontal
        } else {
            marginHorizontal / 2
        }
        holder.getImageView().layoutParams = imageLayoutParams

        // The cell is filled from the same position that set its margin, so any reordering of
        // items also changes which column each item appears in.
        val item = items[position]
        ImageLoaderHelper.displayImageWithColorAndOptions(
            items[position].icon,
            holder.getImageView(),
            item.iconcolor,
            ImageOptionsUtils.getListOptions(15)
        )
        return rootView
    }

    class OneLineTwoViewHolder(itemView: View) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val rootView: LinearLayout = itemView.findViewById(R.id.rootView)

        fun getImageView(): ImageView {
            return imageView
        }
    }
}
