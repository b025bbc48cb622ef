/*
 * Re-anchors a news card's bottom view so its bottom lines up with the right-picture view, with a
 * 5dp top margin; CjyNewsListView posts it for cards with a thumbnail.
 */
package com.drabetro.cloud.cjy.home.views

import android.widget.RelativeLayout
import com.cj.yun.yunyang.R
import com.drabetro.cloud.views.FiveNewsItemBottomView

internal class BottomLayoutTask(
    private val params: RelativeLayout.LayoutParams,
    private val bottomView: FiveNewsItemBottomView
) : Runnable {

    override fun run() {
        // Passing 0 as the anchor removes a rule, so earlier BELOW or LEFT_OF placement stops
        // applying.
        params.addRule(RelativeLayout.BELOW, 0)
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.news_item_right_pic)
        params.addRule(RelativeLayout.LEFT_OF, 0)
        params.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        bottomView.setLayoutParams(params)
    }
}
