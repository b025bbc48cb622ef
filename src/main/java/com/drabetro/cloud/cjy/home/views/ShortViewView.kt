/*
 * A short video card that uses its own layout and adds the author's avatar and account name after
 * the base binding. With no avatar, the title may take two lines.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderHelper
import com.drabetro.cloud.views.HorizontalShortVideoView
import com.calnolor.cj_yun.R
import kotlinx.android.synthetic.main.cjy_short_video_item.view.*

class ShortViewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    HorizontalShortVideoView(
        context,
        attrs,
        defStyleAttr
    ) {

    override fun getLayoutId(): Int {
        return R.layout.cjy_short_video_item
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun bindData(item: NewItem?) {
        super.bindData(item)
        // Null and empty both count as no avatar; INVISIBLE still keeps the avatar's space in the
        // layout.
        if (item!!.account_avatar == null || TextUtils.isEmpty(item.account_avatar)) {
            titleView.setMaxLines(2)
            iv_avatar.visibility = INVISIBLE
        } else {
            titleView.setMaxLines(1)
            iv_avatar.visibility=View.VISIBLE
            ImageLoaderHelper.displayImage(item.account_avatar,iv_avatar, ImageOptionsUtils.getListOptions(16))
        }
        // The account name is set in both branches, even when no avatar is shown.
        tv_account.text=item.account_name
    }


}
