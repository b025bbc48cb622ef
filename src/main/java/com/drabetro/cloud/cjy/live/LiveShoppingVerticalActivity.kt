/*
 * Plays a live shopping stream in a portrait screen with anchor info, like and comment counters,
 * barrages and bottom tabs over the video. After setup, the screen starts the socket service and
 * requests the detail; each successful load runs updatePlayback, showBarrageView,
 * refreshHeaderInfo, updateMoreSeatsVisibility and updateTabButtons in that order, all reading the
 * stored liveDetail. Socket messages, the countdown end, the retry button and the loading view's
 * failure tap all call loadLiveDetail again. replyOpened, currentSeat, countdownView and
 * streamState carry state between the lifecycle callbacks, the click handler and the touch
 * handler. On destroy, the screen reports the time spent since the last successful load and stops
 * the service.
 */
package com.drabetro.cloud.cjy.live

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import app.comment.StatusBarUtils
import app.comment.ShareHelper
import app.upload.EventTracker

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketEvent
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService
import com.drabetro.cloud.cjy.live.countdownview.CountdownView
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.cjy.live.entity.LiveDetailEntity
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.cjy.live.entity.TrailerInfo
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.Logger2
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.views.IconBackground
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.ToastUtils

import de.greenrobot.event.EventBus

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.live_shopping_vertical_activity.*

import org.json.JSONObject

import tv.danmaku.ijk.media.player.IMediaPlayer

class LiveShoppingVerticalActivity : BaseActivity() {
    private var newItem: NewItem? = null
    /**
     * Latest detail from loadLiveDetail; null until the first successful response, and most view
     * updates read it.
     */
    private var liveDetail: LiveDetailEntity? = null
    private var likeCount: Int = 0
    /**
     * Set after the first successful like request; later taps only call zanBtn.addLike instead of
     * sending another request.
     */
    private var zaned: Boolean = false
    private var summaryContent: String? = null
    private var liveServiceIntent: Intent? = null
    /**
     * Reset on every successful detail load, so the duration reported in onDestroy counts from the
     * last load, not from opening the screen.
     */
    private var enterTime: Long = 0
    /**
     * Points at topCountdownView or centerCountdownView while a trailer is counting down, and is
     * set to null once the live has started; onResume checks its visibility to avoid starting
     * playback.
     */
    private var countdownView: CountdownView? = null
    private var chatTitle: String? = null
    private var summaryTitle: String? = null
    private var goodsTitle: String? = null
    /**
     * Seat being played; updatePlayback uses its m3u8_url to keep the same seat across reloads.
     */
    private var currentSeat: Seat? = null
    private var learnTask: LearnHelper? = null
    /**
     * X position of the last ACTION_DOWN, used to compute the horizontal drag distance.
     */
    private var downX:Float = 0f
    /**
     * Last non-playable state shown by updateStreamState; the state button uses it to choose
     * between hide, retry and leave.
     */
    private var streamState:Int = 2
    /**
     * Built on the first tap with the streams known at that moment and reused afterwards, so it is
     * not rebuilt by later detail reloads.
     */
    private var seatDialog: Dialog? = null
    // false while a dialog activity is opened on top, so playback keeps running
    private var replyOpened= true
    /**
     * Checked by openComment; when false, only a toast is shown.
     */
    private var commentEnabled= true
    override fun getLayoutId(): Int = R.layout.live_shopping_vertical_activity

    override fun initView() {
        closeView.setOnClickListener(this)
        moreSeatsLayout.setOnClickListener(this)
        commentView.setOnClickListener(this)
        shareBtn.setOnClickListener(this)
        commentBtn.setOnClickListener(this)
        desBtn.setOnClickListener(this)
        shoppingBtn.setOnClickListener(this)
        zanBtn.setOnClickListener(this)
        trailerView.setOnClickListener(this)

        viewersView.background =ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_13DP),
                ContextCompat.getColor(this, R.color.color_33000000))
        val background= IconBackground(resources.getDimensionPixelSize(R.dimen.DIMEN_10DP),
                ContextCompat.getColor(this, R.color.color_33000000), 0, 0,
                ContextCompat.getColor(this, R.color.color_232323), resources.getDimensionPixelSize(R.dimen.DIMEN_4DP),
                booleanArrayOf(true, true, true, true))
        centerCountdownView.background  =background
        // Tapping the failed state shows loading again and repeats the detail request.
        loadingView.setFailedClickListener( object: LoadingView.FailedClickListener{
            override fun onFailedClick() {
                loadingView.startLoading()
                loadLiveDetail()
            }
        })
        // The learning timer is only used when the item carries a positive task id.
        val nid = newItem?.getTask_id() ?:0
        if (nid > 0) {
            learnTask = LearnHelper()
            learnTask?.startLearn()
            LearnHelper.checkAccountUnit(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player before the service and bus are torn down.
        videoView.release(true)
        liveServiceIntent?.let { stopService(it) }
        EventBus.getDefault().unregister(this)
        if (null != newItem) {
            // Reports the view duration for the item; the app id falls back to a fixed value when
            // the item has none.
            EventTracker.getInstance().trackView(this, newItem?.getAppid() ?: 1060, "" + newItem?.getContentid(), newItem?.getTitle(),
                    System.currentTimeMillis() - enterTime, newItem?.getSiteid(), newItem?.getPageSource(), "", "0")
            CTMediaCloudRequest.getInstance().postLiveLog(newItem?.getContentid(), newItem?.getSiteid(), System.currentTimeMillis() - enterTime, String::class.java)
        }
        newItem?.let { learnTask?.stopLearn(this, it) }
    }

    override fun onPause() {
        super.onPause()
        // A dialog activity opened from this screen sets replyOpened to false, so the video keeps
        // playing behind it.
        if (videoView.isPlaying && replyOpened) {
            videoView.pause()
        }
        learnTask?.pauseLearn()
    }

    override fun onResume() {
        super.onResume()

        // Coming back from a dialog activity restores normal pause behaviour for the next onPause.
        if (replyOpened == false) {
            replyOpened = true
        }

        // While a trailer countdown is showing, nothing is played and the learning timer is not
        // resumed either.
        if (countdownView?.visibility == View.VISIBLE)return

        if (videoView.isPlaying == false) {
            // Only a seat with status 2, the playable state in updateStreamState, is restarted.
            if (currentSeat?.status == 2) {
                videoView.hideThumbAndPlay()
            }
        }
        learnTask?.resumeLearn()
    }

    override fun initData(bundle: Bundle?) {
        // The newItem extra is required, because the non-null cast throws when it is absent.
        newItem = intent?.getSerializableExtra("newItem") as NewItem
        if (TextUtils.isEmpty(newItem?.getContentid())) {
            finishActi(this, 1)
        }
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false)
        // Handlers are registered by method name and found by reflection, which is why onMessage
        // and onLiveStateChange carry @Keep.
        EventBus.getDefault().register(this, "onMessage", LiveWebSocketEvent::class.java)
        EventBus.getDefault().register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun afterViewInit() {
        // When the video ends, the countdown view is shown again if one is set; with countdownView
        // null this does nothing.
        videoView.setOnCompletionListener(IMediaPlayer.OnCompletionListener {
            countdownView?.visibility = View.VISIBLE
        })
        startLiveWebSocketService()
        loadingView.startLoading()
        loadLiveDetail()
    }

    override fun onClick(v: View?) {
        if (v == closeView) {
            finishActi(this, 1)
        } else if (v == moreSeatsLayout) {
            if (seatDialog == null) {
                // Picking a seat in the dialog switches playback through playSeat.
                seatDialog  = LiveDialogs.showMoreSeatsDialog(this, liveDetail?.getStream()){ _, seat ->
                    playSeat(seat)
                }
            } else {
                seatDialog?.show()
            }
        } else if (v == commentView) {
            openComment()
        } else if (v == shareBtn) {
            shareLive()
        } else if (v == commentBtn) {
            // Marks that a dialog activity is opening, so onPause does not pause the video.
            replyOpened = false
            val intent = Intent(this, LiveCommentDialogActivity::class.java)
            intent.putExtra("newItem", newItem)
            intent.putExtra("title", this.chatTitle)
            startActivity(intent)
            AnimationUtil.setActivityAnimation(activity, 7)
        } else if (v == desBtn) {
            LiveDialogs.showDescriptionDialog(this, this.summaryTitle, this.summaryContent)
        } else if (v == shoppingBtn) {
            replyOpened = false
            val intent = Intent(this, LiveGoodsDialogActivity::class.java)
            intent.putExtra("newItem", newItem)
            intent.putExtra("title",this.goodsTitle)
            startActivity(intent)
            AnimationUtil.setActivityAnimation(activity, 7)
        } else if (v == zanBtn) {
            clickZan()
        } else if (v == trailerView) {
            noticeLayout.visibility = View.GONE
            videoView.hideThumbAndPlay()
        } else if (v == streamStateBtn) {
            // State 2 means playable, so the layer is only hidden; 3 (disconnected) retries the
            // load; any other stored state leaves the screen.
            if (streamState == 2) {
                streamStateLayout.visibility = View.GONE
            } else if (streamState == 3) {
                streamStateLayout.visibility = View.GONE
                loadingView.startLoading()
                loadLiveDetail()
            } else {
                finish()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The swipe only works while the live is running (status 2 or 3) and no state layer covers
        // it; in every case the event still goes to the normal dispatch.
        if (isLiveOngoing() && isStreamStateHidden()) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    Logger2.debug("dispatchTouchEvent", "ACTION_DOWN:downX = " + downX)
                    learnTask?.onTouch()
                }
                MotionEvent.ACTION_MOVE -> {
                    val distanceX = ev.x - downX
                    Logger2.debug("dispatchTouchEvent", "ACTION_MOVE:::::::distanceX = " + distanceX)
                    infoLayout.translationX = distanceX
                }
                MotionEvent.ACTION_UP -> {
                    val distanceX = ev.x - downX
                    Logger2.debug("dispatchTouchEvent", "ACTION_UP:::::::::::::::distanceX = " + distanceX)
                    val windowWidth = DeviceUtils2.getScreenWidth(this)
                    // swipe farther than a third of the screen moves the info layer out of sight
                    if (Math.abs(distanceX) > windowWidth / 3) {
                        infoLayout.translationX = if (distanceX > 0) windowWidth.toFloat() else -windowWidth.toFloat()
                    } else {
                        infoLayout.translationX = 0F
                    }
                }
                else -> {
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isStreamStateHidden():Boolean = streamStateLayout.visibility == View.GONE

    private fun openComment() {
        if (!commentEnabled) {
            ToastUtils.show(this, R.string.notcomment)
        } else {
            // Users who are not logged in are sent to login instead of the reply screen.
            if (!AccountUtils.isLogin(this)) {
                ActivityUtils.startLoginActivity(this, LoginType.LOGIN)
            } else {
                replyOpened = false
                val contentid = newItem?.getContentid() + ""
                val intent = Intent(this, LiveReplyCommentActivity::class.java)
                intent.putExtra("liveid", contentid)
                intent.putExtra("shareSiteId", newItem?.getSiteid())
                // Request code 500 marks the reply screen's result.
                startActivityForResult(intent, 500)
                AnimationUtil.setActivityAnimation(this, 7)
            }
        }
    }

    /**
     * Handles a live websocket message: reloads the detail on a stream notice, otherwise shows a barrage.
     */
    @Keep fun onMessage(liveWebSocketEvent: LiveWebSocketEvent) {
        Logger2.debug("LiveWebSocket", "message:" + liveWebSocketEvent.message)
        // Messages are matched on both live id and site id; when the item has no site id, a fixed
        // fallback id is compared.
        val siteid: String = newItem?.getSiteid() ?: "10167"
        if (liveWebSocketEvent.liveId == newItem?.getContentid()
                && liveWebSocketEvent.shareSiteId == siteid) {
            val jsonObject = JSONObject(liveWebSocketEvent.message)
            // getString throws a JSONException when the message has no notice field.
            val notice = jsonObject.getString("notice")
            if (notice == LiveWebSocketService.LIVE_STREAM_REFRESH) {
                loadLiveDetail()
            } else {
                val b = FastJsonTools.createJsonBean<BarrageEntity>(liveWebSocketEvent.message, BarrageEntity::class.java)
                // The handler can run on the thread that posted the event, so the barrage is added
                // on the UI thread.
                runOnUiThread {
                    barrageView.addBarrage(b)
                }
            }
        }
    }

    @Keep fun onLiveStateChange(liveEntity: EBLiveShoppingStateEntity) {
        if (liveEntity.liveStatus == EBLiveShoppingStateEntity.LIVE_PLAY) {
        } else if (liveEntity.liveStatus == EBLiveShoppingStateEntity.LIVE_PAUSE) {
            // A pause event from elsewhere in the app stops the video.
            videoView.pause()
        }
    }

    private fun loadLiveDetail() {
        CTMediaCloudRequest.getInstance().requestLiveShoppingDetail(newItem?.getContentid(), newItem?.getSiteid(),
                AccountUtils.getMemberId(this), LiveDetailEntity::class.java, object : CmsBackgroundSubscriber<LiveDetailEntity>(this) {
            override fun onSuccess(liveDetailEntity: LiveDetailEntity?) {
                enterTime = System.currentTimeMillis()
                ActivityUtils.getIntegarl(activity, "SYS_READ")
                // The loading view is marked successful first, then switched to the empty state
                // when the body is null.
                loadingView.loadSuccess()
                if (liveDetailEntity == null) {
                    loadingView.loadEmpty()
                } else {
                    liveDetail = liveDetailEntity
                    updatePlayback()
                    showBarrageView()
                    refreshHeaderInfo()
                    updateMoreSeatsVisibility()
                    updateTabButtons()
                }
            }

            override fun onFailure(result: String?) {
                loadingView.loadFailed()
            }
        })
    }

    private fun updatePlayback() {
        val liveStatus: Int? = liveDetail?.getStatus()
        // Milliseconds left until the start: start_time is in seconds. Example: a start 90 s from
        // now gives 90000, which goes to the trailer branch.
        val startTime = (liveDetail?.getStart_time() ?: 0L) * 1000 - System.currentTimeMillis()
        // A banned live (status 5) only shows the ban layer and plays nothing.
        if (liveStatus == 5) {
            updateStreamState(5)
            return
        }
        if (startTime > 0) {
            // not started yet: show the trailer with a countdown, or just the cover
            val trailerInfo: TrailerInfo? = liveDetail?.getTrailer_info()
            if (trailerInfo == null) {
                videoView.setVideoAndThumb(liveDetail?.getTitle(), liveDetail?.getThumb())
            } else {
                // Style 2 uses the top banner countdown and style 1 the centered one; any other
                // style leaves countdownView unchanged.
                if (trailerInfo.style == 2) {
                    noticeTopView.visibility = View.VISIBLE
                    countdownView = topCountdownView
                    noticeTopTextView.text = trailerInfo.title
                } else if (trailerInfo.style == 1) {
                    noticeLayout.visibility = View.VISIBLE
                    countdownView = centerCountdownView
                    noticeCenterTextView.text = trailerInfo.title
                }
                countdownView?.start(startTime)
                countdownView?.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                    override fun onEnd(countdownView: CountdownView?) {
                        // When the countdown ends, the detail is reloaded, and the new start time
                        // then takes the started branch.
                        loadLiveDetail()
                    }
                })
                videoView.setVideoAndThumb(trailerInfo.url, trailerInfo.image_url)
            }
        } else {
            // started: play the selected seat, the first one by default
            countdownView = null
            val streams = liveDetail?.getStream()
            // Keeps the previously chosen seat when its URL is still in the list; otherwise falls
            // back to the first stream, or null when there are none.
            currentSeat = streams?.firstOrNull { it.m3u8_url == currentSeat?.m3u8_url } ?: streams?.firstOrNull()
            playSeat(currentSeat)
        }
    }


    private fun playSeat(seat: Seat?) {
        currentSeat = seat
        // Tears down the current stream before a new source is set.
        videoView.onDestroy()
        if (seat == null) {
            videoView.setVideoAndThumb(null, liveDetail?.getThumb())
        } else if (updateStreamState(seat.status)) {
            videoView.setVideoAndThumb(seat?.m3u8_url, seat?.thumb)
            videoView.hideThumbAndPlay()
        }
    }

    /**
     * Shows the state layer for a stream state (1: not started, 3: disconnected, 5: banned).
     * Returns true when the stream can be played.
     */
    private fun updateStreamState(state: Int): Boolean {
        // Playable: the layer is hidden, and streamState keeps its previous value.
        if (state == 2) {
            streamStateLayout.visibility = View.GONE
            return true
        }
        streamStateLayout.visibility = View.VISIBLE
        // The click listener is attached here because the button is only used while this layer is
        // visible.
        streamStateBtn.setOnClickListener(this)
        streamState = state
        when (state) {
            1 -> {
                streamStateIV.setImageResource(R.drawable.live_shopping_stream_state_empty)
                streamStateTV.text = getString(R.string.live_start_soon)
                networkTV.text = getString(R.string.stay_tuned)
                streamStateBtn.text = getString(R.string.go_back)
                return false
            }
            5 -> {
                streamStateIV.setImageResource(R.drawable.live_shopping_stream_state_ban)
                streamStateTV.text = getString(R.string.live_non_compliance)
                networkTV.text = getString(R.string.please_watch_other_content)
                streamStateBtn.text = getString(R.string.go_back)
                return false
            }
            3 -> {
                streamStateIV.setImageResource(R.drawable.live_shopping_stream_state_disconnected)
                streamStateTV.text = getString(R.string.live_disconnected)
                networkTV.text = getString(R.string.live_check_network)
                streamStateBtn.text = getString(R.string.refresh_retry)
                return false
            }
            else -> {
                // States not listed are treated as playable.
                streamStateLayout.visibility = View.GONE
                return true
            }
        }
    }

    private fun showBarrageView() {
        // Barrages are only made visible when enabled by the detail and the live is running; this
        // method never hides them.
        if (liveDetail?.getBullet_status() == 1 &&
                isLiveOngoing()) {
            barrageView.visibility = View.VISIBLE
        }
    }

    /**
     * Status 2 and 3 count as running; other values, including a missing detail, do not.
     */
    private fun isLiveOngoing(): Boolean {
        return liveDetail?.getStatus() == 2 ||
                liveDetail?.getStatus() == 3
    }

    private fun refreshHeaderInfo() {
        anchor_nickname.text = liveDetail?.getAdmin_name()
        imageLoader.displayImage(liveDetail?.getAdmin_avatar(), anchor_avatar, ImageOptionsUtils.getOptions(R.drawable.person))
        val viewerCount: Int = liveDetail?.getPv_count() ?: 0
        viewersView.text = resources.getString(R.string.watch_person_num) + formatCount(viewerCount)
        // A viewer count of zero hides the badge.
        viewersView.visibility = if (viewerCount > 0) View.VISIBLE else View.GONE
        liveTitleView.text = liveDetail?.getTitle()
        likeCount = liveDetail?.getLike_count() ?: 0
        zanNumView.setBadgeText(formatCount(likeCount))
        // Keeps the liked icon after a reload if the like was sent in this session.
        if (zaned) {
            zanIconView.setImageResource(R.drawable.live_shopping_vertical_zaned_btn_icon)
        }
        var chatNum = formatCount(liveDetail?.getChat_count() ?: 0)
        commentNumView.setBadgeText(chatNum)
    }

    private fun updateMoreSeatsVisibility() {
        if (isLiveOngoing()
                && (liveDetail?.getStream()?.size ?: 0) > 1) {
            moreSeatsLayout.visibility = View.VISIBLE
        } else {
            moreSeatsLayout.visibility = View.GONE
        }
    }

    private fun updateTabButtons() {
        // All optional tabs are hidden first, so tabs missing from a reload disappear.
        desBtn.visibility = View.GONE
        shoppingBtn.visibility = View.GONE
        commentNumView.visibility = View.GONE
        val bottomTabs = liveDetail?.getNavigation_bars()
        if (bottomTabs == null || bottomTabs.isEmpty()) {
            return
        }
        for (tab in bottomTabs) {
            // Tabs without a type are skipped, and unknown types are ignored; if a type repeats,
            // the last one's title wins.
            when (tab.type ?: continue) {
                "summary" -> {
                    summaryContent = tab.content
                    summaryTitle = tab.title
                    desBtn.visibility = View.VISIBLE
                }
                "goods" -> {
                    goodsTitle = tab.title
                    shoppingBtn.visibility = View.VISIBLE
                }
                "chatroom" -> {
                    chatTitle = tab.title
                    commentNumView.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
    }

    private fun formatCount(count: Int): String {
        var formatCount = ""
        val decimalFormat = DecimalFormat("#.#")
        if (count < 1000) {
            formatCount = count.toString()
        } else if (count < 10000) {
            // Integer division truncates before scaling. Example: 1550 gives 1550/100 = 15, then
            // 1.5, shown as "1.5k".
            formatCount = decimalFormat.format((count / 100 / 10.0)).toString() + "k".toString()
        } else {
            // Example: 12345 gives 12345/1000 = 12, then 1.2, shown as "1.2w".
            formatCount = decimalFormat.format((count / 1000 / 10.0)).toString() + "w".toString()
        }
        return formatCount
    }

    private fun clickZan() {
        if (zaned) {
            zanBtn.addLike()
        } else {
            CTMediaCloudRequest.getInstance().zanLive(newItem?.getContentid(), newItem?.getSiteid(),
                    AccountUtils.getMemberId(this), "up", String::class.java,
                    object : CmsBackgroundSubscriber<String>(this) {
                        override fun onSuccess(entity: String?) {
                            ActivityUtils.getIntegarl(activity, "SYS_LIKE")
                            // The count is raised locally rather than reloaded, so the badge shows
                            // the detail's count plus one.
                            zaned = true
                            if (zaned) {
                                likeCount++
                                zanIconView.setImageResource(R.drawable.live_shopping_vertical_zaned_btn_icon)
                            }
                            zanNumView.setBadgeText(formatCount(likeCount))
                        }

                        // A failed like request changes nothing, so the next tap sends it again.
                        override fun onFailure(result: String?) {
                        }
                    })
        }
    }


    private fun shareLive() {
        CTMediaCloudRequest.getInstance().shareLive(newItem?.getContentid())
        ShareHelper.share(this, buildShareEntity())
    }

    private fun buildShareEntity(): NewsDetailEntity? {
        // Returns null before the first successful detail load.
        if (liveDetail == null) return null
        val shareEntity = NewsDetailEntity()
        // App id sent with the share; it is the same value as the fallback used in onDestroy.
        shareEntity.appId = 1060
        shareEntity.setTitle(this.liveDetail?.getTitle())
        shareEntity.setContentid(newItem?.getContentid())
        shareEntity.setShare_url(liveDetail?.getShare_info()?.share_url)
        shareEntity.setSummary(liveDetail?.getShare_info()?.desc)
        shareEntity.setShare_image(liveDetail?.getShare_info()?.logo_url)
        return shareEntity
    }

    private fun startLiveWebSocketService() {
        // The intent is kept so onDestroy can stop the same service; the service is given the live
        // id and site id that onMessage later filters on.
        liveServiceIntent = Intent(this, LiveWebSocketService::class.java)
        liveServiceIntent?.putExtra("liveId", newItem?.getContentid())
        liveServiceIntent?.putExtra("siteId", newItem?.getSiteid())
        startService(liveServiceIntent)
    }

}
