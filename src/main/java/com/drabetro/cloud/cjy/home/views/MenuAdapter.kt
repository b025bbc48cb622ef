/*
 * A list adapter that draws home menu entries, reusing views through a holder kept in each view's
 * tag. The iconType set through setIconType chooses the mode for later calls. In mode "2" each
 * entry is a picture only, and its height is a fifth of the screen width. In every other mode the
 * item name is shown with an icon tinted by iconcolor.
 */
package com.drabetro.cloud.cjy.home.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseListAdapter
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.ImageLoaderHelper

class MenuAdapter : BaseListAdapter<NewItem>() {
    private var iconType: String = "" //用来判定首页菜单模块是一张大图的模式怎么进行绑定数据
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val viewHolder: MenuViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cjy_cjh_menus_item_view, parent, false)
            viewHolder = MenuViewHolder(convertView)
            // The holder is stored in the tag so that recycled views skip the findViewById
            // lookups.
            convertView.setTag(viewHolder)
        } else {
            viewHolder = convertView.getTag() as MenuViewHolder
        }
        val item = items.get(position)
        // On a 1080 px wide screen the image is 216 px tall; the parent gets 5dp side padding on
        // every call.
        if (iconType.equals("2")) {
            val padding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP)
            parent?.setPadding(padding, 0, padding, 0)
            val imageView = viewHolder.getImageView()
            val imageParams = imageView.getLayoutParams()
            val screenWidth = DeviceUtils2.getScreenWidth(context)
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            imageParams.height = screenWidth / 5
            viewHolder.getImageView().setLayoutParams(imageParams)

            // This asserts the text view exists, so a layout without R.id.textView throws here.
            val textView = viewHolder.getTextView()!!
            textView.visibility=View.GONE
            ImageLoaderHelper.displayImage(item.icon,viewHolder.getImageView(),ImageOptionsUtils.getListOptions(4))
        } else {
            viewHolder.getTextView()?.setText(item.name)
            ImageLoaderHelper.displayImageWithColorAndOptions(item.icon, viewHolder.getImageView(), item.iconcolor, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
        }
        return convertView!!
    }

    fun setIconType(iconType: String) {
        this.iconType = iconType
    }

    class MenuViewHolder(view: View) {
        /**
         * Nullable because the lookup may find nothing; the default mode reaches it through a safe
         * call.
         */
        private val textView: TextView?
        private val imageView: ImageView

        init {
            textView = view.findViewById(R.id.textView)
            imageView = view.findViewById(R.id.imageView)
        }

        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView? {
            return textView
        }
    }
}
