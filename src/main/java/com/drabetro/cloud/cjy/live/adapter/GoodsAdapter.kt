/*
 * Lists live-sale goods as rows of thumbnail, title and price, with the title color chosen by a
 * dark-theme flag fixed at construction. Binding runs through bind, which first fills the row
 * content via bindItem and then applies the theme color to the title.
 */
package com.drabetro.cloud.cjy.live.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.entity.LiveGoodsEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter
import com.nostra13.universalimageloader.core.ImageLoader

class GoodsAdapter(context: Context, private val darkTheme: Boolean) :
    RefreshRecyclerAdapter<LiveGoodsEntity>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.live_shopping_vertical_goods_list_item_view, null)
        return GoodsViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder,
        position: Int
    ) {
       if (holder is GoodsViewHolder){
            var entity = list[position]
            holder.bind(entity,darkTheme)

        }
    }

    /**
     * Declared inner so that bind can read the adapter's context for its colors.
     */
    inner class GoodsViewHolder(view: View) : RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.imageView)
        private val nameView: TextView = view.findViewById(R.id.nameView)
        private val priceView: TextView = view.findViewById(R.id.priceView)

        /**
         * Loads the thumbnail through the shared ImageLoader with a default placeholder drawable,
         * then sets the title and the formatted price.
         */
        fun bindItem(entity: LiveGoodsEntity) {
            val imageLoader = ImageLoader.getInstance()
            imageLoader.displayImage(
                entity.thumb, imageView,
                ImageOptionsUtils.getOptions(R.drawable.default_square_thumb)
            )
            nameView.text = entity.title

            // The price is prefixed with the currency sign and a space. The span on index 0 to 1
            // sets only that sign to the DIMEN_12DP size in pixels, so in "￥ 99" the "99" keeps
            // the view's own text size.
            val priceText = "￥ ${entity.price}"
            var builder = SpannableStringBuilder(priceText)
            val context = itemView.context

            val fiSp = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP)
            val fiSpan = AbsoluteSizeSpan(fiSp)
            builder.setSpan(fiSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            priceView.text = builder
        }

        /**
         * The color is set in both branches, so a recycled holder's title always takes this
         * adapter's theme instead of a value left from an earlier bind.
         */
        fun bind(entity: LiveGoodsEntity, darkTheme: Boolean) {
            bindItem(entity)
            if (darkTheme) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.color_202328))
            }
        }
    }
}
