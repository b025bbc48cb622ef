/*
 * Renders a white rounded card for one weibo post: author header, text, image thumbnails and an
 * optional video preview. bindMetaData fills the card from a MetaData and wires two taps. The
 * header opens WeiboPublicIDActivity with the weiboid and type 0. The video area asks the server
 * for a playable URL before launching the player. Network results arrive through CmsSubscriber
 * callbacks, which show a toast on either kind of failure.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast

import com.cj.yun.yunyang.R
import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.RalroFenEntity.MetaData
import com.drabetro.cloud.entities.WeiboVideoEntity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.ralrofen_weibo_item_view.view.*

class WeiBoView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    private fun startPublicIdActivity(data: MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.weiboid)
        intent.putExtra("type", 0)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    private fun playWeiboVideo(data: MetaData) {
        // The stream URL is fetched by contentid on each tap; metaData.videourl only decides
        // whether the video area is shown.
        CTMediaCloudRequest.getInstance().requestWeiBoVideoUrl(data.contentid, WeiboVideoEntity::class.java, object : CmsSubscriber<WeiboVideoEntity>(context) {
            override fun onSuccess(entity: WeiboVideoEntity) {
                // Only the exact msg "success" opens the player; any other reply shows the URL
                // failure toast.
                if ("success" == entity.msg) {
                    val intent = Intent(this@WeiBoView.context, LiveVideoPalyActivity::class.java)
                    intent.putExtra("url", entity.url)
                    intent.putExtra("title", "")
                    this@WeiBoView.context.startActivity(intent)
                } else {
                    Toast.makeText(this@WeiBoView.context, R.string.weibo_video_url_fail, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(errStr: String) {
                // A failed request gets a separate message from a reply whose msg is not
                // "success".
                Toast.makeText(this@WeiBoView.context, R.string.weibo_video_request_fail, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun bindMetaData(metaData: MetaData) {
        ImageLoader.getInstance().displayImage(metaData.icon, avatarView, ImageOptionsUtils.getOptions(R.drawable.person))
        nickNameView.setText(metaData.name)
        timeView.setText(metaData.time)
        contentTextView.setText(metaData.content)
        val images = metaData.images
        if (images != null && images.size > 0) {
            // Only each image's thumb is passed on, in the order of metaData.images.
            val list: MutableList<String> = ArrayList<String>()
            for (image in images) {
                list.add(image.thumb)
            }
            thumbView.setImages(list)
        }
        videoLayout.setVisibility(if (TextUtils.isEmpty(metaData.videourl)) GONE else VISIBLE)
        ImageLoader.getInstance().displayImage(metaData.videothumb, videoThumbView, ImageOptionsUtils.getOptions(R.drawable.default_sixteen_nine_big_pic))
        // The listener is set even when videoLayout is gone; a gone view receives no taps, so it
        // only acts once videourl is non-empty.
        videoLayout.setOnClickListener { playWeiboVideo(metaData) }
        topView.setOnClickListener { startPublicIdActivity(metaData) }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ralrofen_weibo_item_view, this)
        cardLayout.background = ShapeUtils.createRectangleGradientDrawable(context.resources.getDimension(R.dimen.DIMEN_6DP), Color.WHITE)
    }
}
