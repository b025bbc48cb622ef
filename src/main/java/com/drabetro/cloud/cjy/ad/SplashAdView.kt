/*
 * Shows one randomly chosen splash ad with a round countdown, then ends through the caller's
 * AdCallback. showAd picks the entry, sizes the progress bar and builds a SplashAdHolder. The
 * content view is attached, and initViews starts the countdown, only after the content reports
 * success. A java.util.Timer ticks every 10 ms off the main thread and posts its updates to the UI
 * thread, so the hosting context must be an Activity.
 */
package com.drabetro.cloud.cjy.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import app.comment.TransferHelper

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsItemEntity
import com.drabetro.cloud.entities.SplashStartEntity
import com.drabetro.cloud.views.RoundProgressBar

import kotlinx.android.synthetic.main.ad_splash_view.view.*

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class SplashAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {


    init {
        LayoutInflater.from(context).inflate(R.layout.ad_splash_view, this)

    }

    /**
     * Runs only from the holder's onSuccess, after showAd has set a non-null ad.
     */
    private fun initViews() {
        //跳转详情
        setOnClickListener { openAdDetail() }

        //初始化圆形进度条
        roundProgressBar.setVisiable(View.VISIBLE)

        //初始化广告标志
        icon_splsh_ad.visibility = if (ad!!.isHas_ident) View.VISIBLE else View.INVISIBLE
        //跳过标志
        if (ad?.is_skip == 1) {
            // A skippable ad shows the skip label once instead of the seconds left, and
            // TimerThread then leaves the text alone.
            roundProgressBar.showText(0, context.resources.getString(R.string.jump_over))
            roundProgressBar.textSize = resources.getDimension(com.zt.player.R.dimen.DIMEN_12DP)
        }
        //开始倒计时
        startCountdown()

        //对请求的广告位进行统计
        if ((ad?.poster_id ?: 0) != 0) {
            ActivityUtils.getPoster(this.context, ad!!.poster_id, true)
        }

    }

    private fun cancelTimers() {
        stiTiis_timer?.cancel()
        sing_timerTask?.cancel()
    }

    /**
     * 开启我的打开广告调用链
     * */
    private fun openAdDetail() {
        // Entries without a poster_id, or with neither a url nor a contentid, do nothing on click.
        if ((ad?.poster_id ?: 0) == 0) {
            return
        }
        if (TextUtils.isEmpty(ad?.url) && (ad ?: return).contentid == 0) {
            return
        }
        //释放播放器占用的资源
        release()

        val mainNewsItem = NewsItemEntity()
        val mainNews = NewItem()
        mainNews.appid = ad!!.appid
        mainNews.contentid = ad!!.contentid.toString()
        mainNews.siteid = AreaSiteManager.getAreaSiteId(context)
        mainNews.poster_id = ad!!.poster_id
        mainNews.url = ad!!.url
        mainNews.title = ad!!.title

        val directStyleData = NewItem.DirectStyleData()
        directStyleData.menu_data = ad!!.appid
        directStyleData.url_data = ad!!.url
        mainNews.direct_style_data = directStyleData

        val list = ArrayList<NewItem>()
        list.add(mainNews)
        mainNewsItem.position = 0
        mainNewsItem.lists = list

        // Stores a one-item list at position 0 in the shared TransferHelper before the detail
        // activity starts.
        TransferHelper.getInstance().newsItem = mainNewsItem
        mainNews.pageSource = resources.getString(R.string.splash_ad)


        ActivityUtils.startNewsDetailActivity(context, Intent(), Bundle(), mainNews, true)
    }

    private fun bindClickListeners() {
        roundProgressBar.setOnClickListener {
            // A tap on the countdown ends only a skippable ad, while iv_jump dismisses on every
            // tap.
            if (ad?.is_skip == 1) {
                cancelTimers()
                callback?.onDismiss()
            }
        }
        iv_jump.setOnClickListener {
            callback?.onDismiss()
        }
    }

    private var stiTiis_timer: Timer ? = null
    private var sing_timerTask: TimerTask ? = null
    /**
     * Ticks left: it starts at duration × 100 and drops by one on each 10 ms tick.
     */
    private var singWidth = 0//倒计时的剩余进度
    private var duration = 0 //展示时常

    private fun startCountdown() {
        cancelTimers()
        stiTiis_timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                onTick()
            }
        }
        sing_timerTask = task
        // Starts with no delay and runs with a 10 ms period, so 100 ticks make one second.
        stiTiis_timer?.schedule(task, 0, 10)
    }

    private fun onTick() {
        // Runs on the Timer thread. For example, a time of 3 gives singWidth 300. duration falls
        // to 2 when singWidth reaches 200, and it hits 0 when singWidth reaches 0. The bar then
        // hides, onDismiss runs and the timer stops, after 300 ticks, about three seconds.
        if (singWidth >= 0) {
            (context as Activity).runOnUiThread(TimerThread(singWidth, duration))
            if (--singWidth % 100 == 0) {
                duration--
            }
            if (duration == 0) {
                (context as Activity).runOnUiThread {
                    roundProgressBar.setVisiable(View.GONE)
                    callback?.onDismiss()
                }
                cancelTimers()
                return
            }
        }
    }

    /**
     * Holds the values read at tick time, because the fields keep changing on the Timer thread
     * before this runs on the UI thread.
     */
    inner class TimerThread internal constructor(internal var mwidth: Int, internal var mDuration: Int) : Runnable {

        override fun run() {
            if (ad != null && ad?.is_skip == 0) {
                roundProgressBar.setText(mDuration)
            }
            roundProgressBar.setProgress(mwidth)
        }

    }

    private var ad: SplashStartEntity.Launch.Ad? = null
    private var adHolder: SplashAdHolder? = null
    private var callback: AdCallback? = null
    fun showAd(poster: List<SplashStartEntity.Launch.Ad>, adCallback: AdCallback?) {
        // Picks a uniform random index from 0 until size, so poster must not be empty.
        ad = poster[(Math.random() * poster.size).toInt()]
        callback = adCallback
        if (ad == null) {
            return
        }
        duration = ad?.time ?: 0
        // A zero display time, or an entry with neither an image nor a video, is dismissed at
        // once, before any timer or content exists.
        if (duration == 0 || TextUtils.isEmpty(ad?.image) && TextUtils.isEmpty(ad?.video)) {
            adCallback?.onDismiss()
            return
        }
        singWidth = duration * 100
        roundProgressBar.max = singWidth
        roundProgressBar.progress = singWidth
        bindClickListeners()
        adHolder = SplashAdHolder(context, ad, object : AdCallback {
            override fun onSuccess() {
                val view = adHolder?.view
                // Removing the view first keeps a repeated success from adding the same view
                // twice.
                container.removeView(view)
                container.addView(view)
                initViews()
            }

            override fun onFailure(throwable: Throwable) {
                adCallback?.onFailure(throwable)
            }

            override fun onDismiss() {
                adCallback?.onDismiss()
            }
        })
        adHolder?.start()
    }

    fun release() {
        cancelTimers()
        adHolder?.destroy()
    }

}
