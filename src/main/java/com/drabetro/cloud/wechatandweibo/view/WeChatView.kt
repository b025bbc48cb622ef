/*
 * Renders a white rounded card for one wechat account: avatar, name and time at the top, then one
 * inflated row per article in metaData.list. bindMetaData can be called again on the same view; it
 * clears the rows and rewires the clicks. Tapping a row opens WeChatActivity with that article's
 * contentid. Tapping the header opens WeiboPublicIDActivity with the account's wechatid and type
 * 1.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.RalroFenCommonEntity
import com.drabetro.cloud.entities.RalroFenEntity.MetaData
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.ralrofen_wechat_item_view.view.*

class WeChatView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    private fun startWeChatActivity(entity: RalroFenCommonEntity) {
        val intent = Intent()
        intent.setClass(context, WeChatActivity::class.java)
        intent.putExtra("contentid", entity.contentid)
        context.startActivity(intent)
    }

    // Type 1 marks a wechat account; WeiBoView opens the same activity with type 0 and the weiboid
    // instead.
    private fun startPublicIdActivity(data: MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.wechatid)
        intent.putExtra("type", 1)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    fun bindMetaData(metaData: MetaData) {
        ImageLoader.getInstance().displayImage(metaData.icon, avatarView, ImageOptionsUtils.getOptions(R.drawable.person))
        nickNameView.setText(metaData.name)
        timeView.setText(metaData.time)
        // Clearing first keeps rows from a previous bind from piling up when the view is bound
        // again.
        listLayout.removeAllViews()
        val list = metaData.list
        // A null or empty list leaves the article area empty, while the header is still bound
        // above.
        if (list != null && list.size > 0) {
            var index = 0
            for (item in list) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.ralrofen_wechat_item_view_item_view, null)
                val thumbView = itemView.findViewById<ImageView>(R.id.thumbView)
                val titleView = itemView.findViewById<TextView>(R.id.titleView)
                val bottomLineView = itemView.findViewById<View>(R.id.bottomLineView)
                ImageLoader.getInstance().displayImage(item.thumb, thumbView, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
                titleView.setText(item.title)
                // Each lambda captures its own item, so every row opens its own article.
                itemView.setOnClickListener { startWeChatActivity(item) }
                // The divider is hidden only on the last row; with 3 articles, index reaches 2 ==
                // size - 1 on the third.
                if (index == list.size - 1) {
                    bottomLineView.visibility = View.GONE
                }
                listLayout.addView(itemView)
                index++
            }
        }
        topView.setOnClickListener { startPublicIdActivity(metaData) }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ralrofen_wechat_item_view, this)
        cardLayout.background = ShapeUtils.createRectangleGradientDrawable(context.resources.getDimension(R.dimen.DIMEN_6DP), Color.WHITE)
    }
}
