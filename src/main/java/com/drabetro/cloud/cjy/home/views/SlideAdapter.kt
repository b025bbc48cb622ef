/*
 * A recycler adapter for slides in which each row is a bare ImageView filling its parent. The
 * thumb of each item is loaded with a 16:9 placeholder image. The click listener is stored here
 * and handed to each holder when it is created.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.adapter.BaseRecyclerAdapter
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderHelper

class SlideAdapter(context: Context) : BaseRecyclerAdapter<NewItem?>() {
    private var onItemClickListener: ItemClickListener? = null

    /**
     * Holders take the listener when they are created, so holders made before this call keep the
     * listener they were given.
     */
    override fun setOnItemClickListener(listener: ItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * Only SlideViewHolder rows are bound, and a null item at the position throws on the non-null
     * assertion.
     */
    override fun onBindViewHolder(holder: ClickViewHolder, position: Int) {
        if (holder is SlideViewHolder) {
            val imageUrl= getItems().get(position)!!.thumb
            val itemView = holder.itemView
            ImageLoaderHelper.displayImage(imageUrl,itemView as ImageView,ImageOptionsUtils.getOptions(R.drawable.default_sixteen_nine_big_pic))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickViewHolder {
        val imageView = ImageView(context)
        // FIT_XY stretches the thumb to the row's bounds without keeping its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return SlideViewHolder(imageView, onItemClickListener)
    }

    /**
     * It adds nothing to ClickViewHolder and only lets onBindViewHolder pick out slide rows by
     * type.
     */
    class SlideViewHolder(view: View, itemClickListener: ItemClickListener?) : ClickViewHolder(view,itemClickListener)
}
