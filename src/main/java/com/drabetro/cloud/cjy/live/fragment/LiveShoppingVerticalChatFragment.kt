/*
 * Vertical variant of the live-shopping chat panel, reusing the parent's comment list and changing
 * only its layout, adapter and look. After the parent's setup, initView adds a dark fill, a
 * rounded black write button and the close behaviour. Tapping the write button opens the reply
 * screen for the current live item through openReplyComment.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity
import com.drabetro.cloud.cjy.live.adapter.CommentAdapter
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.zt.player.R
import kotlinx.android.synthetic.main.live_shopping_vertical_chat_fragment.*

class LiveShoppingVerticalChatFragment : LiveShoppingChatFragment() {

    override fun createAdapter(): CommentAdapter {
        // The parent calls this hook to build its comment list adapter; this variant passes true
        // as the second argument.
        return CommentAdapter(currentActivity, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(currentView: View?) {
        super.initView(currentView)
        val radius = resources.getDimension(R.dimen.DIMEN_10DP)
        val fillColor = ContextCompat.getColor(currentActivity, com.cj.yun.yunyang.R.color.color_cc000000)
        rootView.background = ShapeUtils.createRectangleGradientDrawable(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), fillColor)
        val buttonRadius = resources.getDimension(R.dimen.DIMEN_20DP)
        writeCommentView.background = ShapeUtils.createRectangleGradientDrawable(buttonRadius,
                ContextCompat.getColor(currentActivity, com.cj.yun.yunyang.R.color.color_000000));
        // Replying happens in a separate activity rather than inline in this panel.
        writeCommentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openReplyComment()
            }

        })
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentActivity.finish();
            }
        })
        // A transparent loading background lets the dark panel fill show through while comments
        // load.
        loadingView.setLoadingViewBackgroundColor(Color.TRANSPARENT)
        // The fragment's own root view acts as a dismiss area, so a tap on empty space closes the
        // host activity just as the close button does.
        this.currentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentActivity.finish();
            }

        })
    }

    private fun openReplyComment() {
        val intent = Intent(currentActivity, LiveReplyCommentActivity::class.java)
        // If newItem is null, both extras are put as null.
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        // Any result handler must match request code 500 to recognise the reply screen's result.
        startActivityForResult(intent, 500)
        AnimationUtil.setActivityAnimation(currentActivity, 7)
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.live_shopping_vertical_chat_fragment
    }
}
