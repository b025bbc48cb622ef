/*
 * Measures how long a user actively reads content and reports it as learning points, plus helpers
 * for the member's unit. A self-rescheduling Handler runnable adds one second to learnTime per
 * tick while learning is true, and clears that flag once touchTime is older than pauseThreshold.
 * Call startLearn to begin the loop, call onTouch on user input, and call stopLearn to end the
 * loop and submit the total when logged in. The companion reports the locally stored unit first,
 * refreshes it from the server, and offers a unit-selection page when the unit is empty.
 */
package com.drabetro.cloud.cjy.task.learn

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import app.task.dialog.TaskDialogs
import com.cmstopcloud.librarys.utils.DialogUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.entities.GoodsDetailEntityData
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.Logger2
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber

class LearnHelper {
    private val TAG = "LearnHelper"
    private var learning = false

    /* touchTime 上次点击屏幕的时间,主要用于判断用户是否离开app */
    private var touchTime = 0L

    /* learnTime 有效学习累积时间 */
    private var learnTime = 0L

    /* pauseThreshold 判断用户离开app定义的时间 */
    private var pauseThreshold = 1000 * 60L

    /**
     * Built with no Looper argument, so it runs learnTask on the looper of the thread that creates
     * this helper.
     */
    private val handler = Handler()

    private val learnTask = object : Runnable {
        override fun run() {
            val time = System.currentTimeMillis() - touchTime
            Logger2.debug(tag, "runnable : time:$time,learnTime:$learnTime")
            // The tick only clears learning and never sets it. For example, after a touch at t=0,
            // ticks up to about 59 s count, and the tick at 60 s sees time >= 60000 and stops
            // counting. Counting resumes only after onTouch, resumeLearn or startLearn.
            if (learning) {
                learning = time < pauseThreshold
            }

            if (learning) {
                // One unit per one-second tick, so learnTime is in seconds.
                learnTime += 1
            }

            Logger2.debug(tag, "runnable : learnTime:$learnTime")

            // Reposting itself keeps the loop alive until removeCallbacks in startLearn or
            // stopLearn.
            handler.postDelayed(this, 1000)
        }
    }

    val tag: String
        get() = TAG

    /* onTouch 监听用户是否点击屏幕*/
    fun onTouch() {
        learning = true
        touchTime = System.currentTimeMillis()
        Logger2.debug(TAG, "learning : touchTime:$touchTime")
    }

    /**
     * pauseLearn 暂停任务.
     */
    fun pauseLearn() {
        learning = false
        Logger2.debug(TAG, "pauseLearn : learning:$learning")
    }

    /**
     * resumeLearn 继续任务.
     */
    fun resumeLearn() {
        // If touchTime is already older than pauseThreshold, the next tick clears this flag again
        // at once.
        learning = true
        Logger2.debug(TAG, "resumeLearn : learning:$learning")
    }

    /* startLearn 开始任务*/
    fun startLearn() {
        learning = true
        touchTime = System.currentTimeMillis()
        // Removing first keeps a single loop when startLearn is called twice; two loops would add
        // two seconds per second.
        handler.removeCallbacks(learnTask)
        handler.post(learnTask)
        Logger2.debug(TAG, "startLearn : touchTime:$touchTime")
    }

    /* stopLearn 停止任务*/
    fun stopLearn(context: Context, newItem: NewItem?) {
        Logger2.debug(TAG, "stopLearn : newItem:$newItem")
        learning = false
        // The loop stops even when newItem is null; only the submission is skipped.
        handler.removeCallbacks(learnTask)
        if (newItem == null) {
            return
        }
        submitLearnIntegral(context, newItem)
    }

    /**
     * submitLearnIntegral 提交学习任务
     *
     * @param context
     * @param newItem NewItem
     */
    private fun submitLearnIntegral(context: Context, newItem: NewItem) {
        if (!AccountUtils.isLogin(context)) {
            return
        }
        // learnTime is sent in milliseconds. For example, 90 counted ticks send 90000.
        CTMediaCloudRequest.getInstance().memberEarnIntegral(
            "SYS_LEARNING",
            AccountUtils.getMemberId(context),
            newItem.task_id,
            newItem.contentid,
            newItem.appid,
            newItem.siteid,
            learnTime * 1000
        )
    }

    companion object {
        /**
         * 获取用户所在单位
         */
        fun loadAccountUnit(context: Context, callback: CmsSubscriber<String>?) {
            //用户未登录
            if (!AccountUtils.isLogin(context)) return
            //优先回调之前本地保存的数据
            val unitName = AccountUtils.getAccountUnit(context)
            // The callback can receive onSuccess twice: once with the cached unit and again after
            // the refresh.
            if (!TextUtils.isEmpty(unitName) && callback != null) {
                callback.onSuccess(unitName)
            }
            //重新请求接口更新
            val memberId = AccountUtils.getMemberId(context)
            CTMediaCloudRequest.getInstance().requestMemberIntegral(memberId,
                GoodsDetailEntityData::class.java,
                UnitNameCallback(context, callback, context)
            )
        }

        /**
         * 开始学习时检查用户所在单位：还没有单位时提示选择单位（学习积分计入单位），去选择则打开选择单位页
         */
        fun checkAccountUnit(context: Context) {
            // The prompt ignores a non-empty cached unit and acts only on an empty result.
            loadAccountUnit(context, SelectUnitPrompt(context))
        }

        class SelectUnitPrompt(private val context: Context) : CmsSubscriber<String>(context) {
            override fun onSuccess(unitName: String?) {
                // A unit is already set, so the user is not prompted.
                if (!TextUtils.isEmpty(unitName)) return
                TaskDialogs.showSelectUnitDialog(context, object : DialogUtils.OnAlertDialogListener {
                    override fun onNegativeClick(dialog: Dialog?, view: View?) {
                    }

                    override fun onPositiveClick(dialog: Dialog?, view: View?) {
                        context.startActivity(Intent(context, SelectUnitActivity::class.java))
                    }
                })
            }

            override fun onFailure(errStr: String?) {
            }
        }

        class UnitNameCallback(
            private val context: Context, private val callback: CmsSubscriber<String>?,
            superContext: Context
        ) :
            CmsSubscriber<GoodsDetailEntityData>(superContext) {
            override fun onSuccess(goodsDetailEntityData: GoodsDetailEntityData) {
                val unitName = goodsDetailEntityData.unit_name
                // Storing the unit before forwarding it lets the next loadAccountUnit report it
                // from the cache.
                AccountUtils.setAccountUnit(context, unitName)
                if (callback != null) {
                    callback.onSuccess(unitName)
                }
            }

            override fun onFailure(errStr: String) {
                if (callback != null) {
                    callback.onFailure(errStr)
                }
            }
        }
    }
}
