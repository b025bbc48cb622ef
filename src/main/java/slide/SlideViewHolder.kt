/*
 * Looks up each slide item's image, title, avatar, account name and account container views once,
 * and sizes the image to the full screen width at a 16:9 ratio so every slide image has the same
 * height.
 */
package slide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.BaseRecyclerAdapter.ClickViewHolder
import app.adapter.BaseRecyclerAdapter.ItemClickListener
import com.cj.yun.yunyang.R
import com.drabetro.cloud.utils.DeviceUtils2

/**
 * Slide专用的View Holder
 */
class SlideViewHolder(view: View, clickListener: ItemClickListener?) : ClickViewHolder(view, clickListener) {
    val imageView: ImageView
    val titleView: TextView
    val avatarView: ImageView
    val accountNameView: TextView
    val accountLayout: LinearLayout

    init {
        imageView = view.findViewById(R.id.five_slide_image)
        titleView = view.findViewById(R.id.five_slide_title)
        avatarView = view.findViewById(R.id.iv_avatar)
        accountNameView = view.findViewById(R.id.tv_account)
        accountLayout = view.findViewById(R.id.ll_account)

        val width = DeviceUtils2.getScreenWidth(view.context)

        //-----16 9
        val height = width * 9 / 16
        // Integer math drops the fraction: a 1080-pixel width gives 1080 * 9 / 16 = 607.
        var layoutParams = imageView.layoutParams
        // An image view without layout params gets a fresh set built from the computed size.
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
        layoutParams.width = width
        layoutParams.height = height
        imageView.layoutParams = layoutParams
    }
}
