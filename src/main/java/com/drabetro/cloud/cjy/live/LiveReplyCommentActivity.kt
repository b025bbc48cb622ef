/*
 * Reuses the general reply screen for live comments. It reads the live id, reply target, nickname
 * and share site id from the intent, then validates and posts the comment through addLiveComment.
 * On success it returns RESULT_OK with isState, calls ActivityUtils.getIntegarl with SYS_COMMENT,
 * posts EBLiveCommentEntity(true) on EventBus and finishes. On failure it passes the error to
 * ReplyHelper.
 */
package com.drabetro.cloud.cjy.live

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import app.comment.ReplyHelper
import com.cj.yun.yunyang.R
import com.drabetro.cloud.activities.ReplyCommentActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.live.entity.EBLiveCommentEntity
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.StringUtils
import de.greenrobot.event.EventBus

class LiveReplyCommentActivity : ReplyCommentActivity() {

    private var liveId: String? = null
    private var replyId: String? = null
    private var replyNick: String? = null
    private var shareSiteId: String? = null

    override fun initView() {
        super.initView()
        // A transparent background lets the screen underneath stay visible behind the reply box.
        var replyLayout = findViewById<LinearLayout>(com.calnolor.cj_yun.R.id.reply_comment_bg)
        replyLayout.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Any extra may be missing, leaving that field null.
        if(intent != null) {
            liveId = intent.getStringExtra("liveid")
            replyId = intent.getStringExtra("rid")
            replyNick = intent.getStringExtra("reply_nick")
            shareSiteId = intent.getStringExtra("shareSiteId")
        }
    }

    override fun afterViewInit() {
        super.afterViewInit()
        // The hint is set only when a nickname exists and the box is still empty. For nickname
        // "Tom" it reads as the reply string followed by "Tom".
        if (!TextUtils.isEmpty(replyNick) && TextUtils.isEmpty(etContent!!.text)) {
            etContent!!.hint = getString(R.string.reply).toString() + replyNick

        }
    }

    override fun finishActi(activity: Activity, animType: Int) {
        // Passing -1 finishes without setting any transition.
        if (animType != -1) {
            AnimationUtil.setActivityAnimation(this, animType)
        }
        finish()
    }

    override fun submitComment() {
        val content = etContent!!.text.toString()
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_null_error)
            return
        }
        // Counts UTF-16 chars, so 200 chars pass and 201 are rejected; each emoji usually counts
        // as two.
        if (content.length > 200) {
            showToast(R.string.comment_length_error)
            return
        }

        // Shows the progress dialog only if it is not already visible.
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
        CTMediaCloudRequest.getInstance().addLiveComment(liveId,
            AccountUtils.getMemberId(this),
            replyId,
            shareSiteId,
            content,
            ReplySensitive::class.java,
            object : ErrorInfoSubscriber<ReplySensitive>(this) {
                override fun onSuccess(data: ReplySensitive?) {
                    progressDialog.dismiss()
                    // Content with sensitive words still counts as posted; the toast only warns
                    // before the success path continues.
                    if (data != null && data.hasSensitive == 1) {
                        showToast(R.string.commit_reply_success_but_sensitive_words)
                    }

                    val intent = Intent()
                    intent.putExtra("isState", true)
                    // -1 is Activity.RESULT_OK.
                    this@LiveReplyCommentActivity.setResult(-1, intent)
                    ActivityUtils.getIntegarl(activity, "SYS_COMMENT")
                    // Subscribers of EBLiveCommentEntity on the default EventBus receive this
                    // after a successful post.
                    EventBus.getDefault().post(EBLiveCommentEntity(true))
                    finish()
                }

                // The progress dialog is dismissed before ReplyHelper handles the error, on every
                // failure.
                override fun onFailure(e: Throwable?) {
                    progressDialog.dismiss()
                    ReplyHelper.handleCommitError(activity, e)
                }
            })
    }

}
