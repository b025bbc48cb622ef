/*
 * Shows a live-shopping broadcast: it loads the live detail from the server, then plays a stream
 * seat, a trailer with a countdown, or only a thumbnail, and fills the status tags, author info,
 * counts and pager tabs from that detail. initData sizes the video area and registers the EventBus
 * handlers. afterViewInit requests the detail and starts the WebSocket service, and each
 * successful load fans out to the update methods. WebSocket events either reload the detail or add
 * a barrage to the player. The pack-up buttons and the app-bar offset run one 300 ms animation
 * that moves the lower layout and scales the video, with the shared expanded flag deciding the
 * direction.
 */
package com.drabetro.cloud.cjy.live

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapter.BaseFragmentPagerAdapter
import app.comment.ShareHelper
import app.upload.EventTracker
import com.cj.yun.yunyang.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketEvent
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService
import com.drabetro.cloud.cjy.live.countdownview.CountdownView
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.cjy.live.entity.LiveDetailEntity
import com.drabetro.cloud.cjy.live.entity.LiveShoppingTab
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.cjy.live.fragment.LiveLinkFragment
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingChatFragment
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingGoodsFragment
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.Logger2
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.zt.player.BaseIjkVideoView
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.live_shopping_activity.*
import org.json.JSONObject
import java.text.DecimalFormat
import kotlin.math.abs

class LiveShoppingActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
    BaseIjkVideoView.FullScreenListener {
    /**
     * Kept so that onDestroy stops the same service that startLiveService started.
     */
    private var serviceIntent: Intent? = null

    /**
     * Set just before the reply screen opens. While it is true, onPause leaves the video and the
     * learn timer running, and onResume clears it.
     */
    private var commentPending = false

    private var newItem: NewItem? = null
    private var liveDetail: LiveDetailEntity? = null
    private lateinit var tabAdapter: LiveShoppingTabAdapter

    /**
     * Absolute app-bar offset from the previous onOffsetChanged call. It is compared with 0 and
     * totalScrollRange to detect leaving the fully expanded or fully collapsed position.
     */
    private var lastOffset = 0
    private var screenWidth = 0
    /**
     * Top-margin distance that spreadPanel slides the lower layout. updateSeats replaces it with
     * spreadDistance when the seat picker is not filled.
     */
    private var videoOffset = 0
    /**
     * Distance fed to setVideoScaleY. At its full value the video shrinks by spreadDistance over
     * the video height.
     */
    private var spreadDistance = 0
    /**
     * Expected video scale once collapsed; onOffsetChanged checks it within 0.01. With a 1080 px
     * width the video height is 607; if the subtracted dimension is 315 px, spreadDistance is 292
     * and the ratio is (1 - 292/607) * 0.87 ≈ 0.452, which is what setVideoScaleY reaches at -292.
     */
    private var scaleRatio: Float? = 1f
    /**
     * Once true, clickZan only plays the like animation and sends no further request.
     */
    private var liked = false
    private var expanded = true
    private var likeCount = 0
    private var commentEnabled = true
    private var barrageEnabled = true
    /**
     * Set on each successful detail load; onDestroy reports the milliseconds elapsed since then.
     */
    private var startTime = 0L

    /**
     * The last seat played. updatePlayer keeps the seat whose m3u8 url matches after a reload.
     */
    private var currentSeat: Seat? = null

    /**
     * Created only when the item carries a positive task_id. Every call uses ?., so screens
     * without a task skip the learn bookkeeping.
     */
    private var learnTask: LearnHelper? = null


    override fun getLayoutId() = R.layout.live_shopping_activity
    /**
     * Reads the item passed in the intent and derives every animation distance from a 16:9 video
     * height. For example, a 1080 px width gives 1080 * 9 / 16 = 607 by integer division, and each
     * offset is that height minus a dimension resource.
     */
    override fun initData(bundle: Bundle?) {
        newItem = intent?.getSerializableExtra("newItem") as NewItem
        if (StringUtils.isEmpty(newItem!!.contentid)) {
            finishActi(this, 1)
        }

        screenWidth = DeviceUtils2.getScreenWidth(this)
        videoOffset =
            screenWidth * 9 / 16 - resources.getDimensionPixelSize(R.dimen.DIMEN_31DP)
        spreadDistance =
            screenWidth * 9 / 16 - resources.getDimensionPixelSize(R.dimen.DIMEN_105DP)
        scaleRatio = (1 - spreadDistance.toFloat() / (screenWidth * 9 / 16)) * 0.87f

        // Handlers are looked up by method name, so renaming onMessage or onLiveStateChange stops
        // delivery. onDestroy unregisters both.
        EventBus.getDefault().register(this, "onMessage", LiveWebSocketEvent::class.java)
        EventBus.getDefault()
            .register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun initView() {
        // Each of these views is dispatched through onClick.
        disclaimerView.setOnClickListener(this)
        packUpView.setOnClickListener(this)
        topPackUpView.setOnClickListener(this)
        commentView.setOnClickListener(this)
        barrageControlBtn.setOnClickListener(this)
        shareBtn.setOnClickListener(this)
        zanNumView.setOnClickListener(this)
        commentView.background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_16DP),
            ContextCompat.getColor(this, R.color.color_F2F4F6)
        )
        // Selecting a seat restarts the player on that seat's stream.
        liveSeatsView.setCallBack { _, selectSeat ->
            playSeat(selectSeat)
        }
        // Retry reloads the whole detail, which re-runs every update method.
        loadingView.setFailedClickListener {
            loadingView.showLoading()
            requestLiveDetail()
        }

        // Starts with no tabs; updateNavigationTabs fills them after the detail arrives.
        tabAdapter = LiveShoppingTabAdapter(supportFragmentManager, ArrayList())
        viewpager.adapter = tabAdapter

        indicatorView.setViewPager(viewpager)
        indicatorView.setSelectTextColor(ActivityUtils.getThemeColor(this))

        videoView.setFullScreenListener(this)
        // Keeps barrageEnabled and the bottom button icon in sync when the barrage is toggled from
        // inside the player.
        videoView.setChangeBarrageListener {
            barrageEnabled = it
            setBarrageVisible(it)
        }
        // On disconnect the detail is reloaded, so updatePlayer picks the stream again from fresh
        // data.
        videoView.setDisconnectedListener {
            loadingView.showLoading()
            requestLiveDetail()
        }
        setBarrageVisible(barrageEnabled)

        if (newItem != null && newItem!!.task_id > 0) {
            learnTask = LearnHelper()
            learnTask?.startLearn()
            LearnHelper.checkAccountUnit(this)
        }
    }

    /**
     * Order matters: the offset listener is attached first, then the loading state is shown before
     * the request, and the WebSocket service starts alongside it.
     */
    override fun afterViewInit() {
        (appBarLayout as AppBarLayout)?.addOnOffsetChangedListener(this)

        loadingView.showLoading()
        requestLiveDetail()
        startLiveService()

    }

    /**
     * Called at start, on retry, on player disconnect, when a trailer countdown ends and on a
     * WebSocket refresh notice. On success it stores the detail and then runs each view update in
     * turn. startTime and the read reward call happen before the null check, so they also run when
     * the entity is null.
     */
    private fun requestLiveDetail() {
        CTMediaCloudRequest.getInstance().requestLiveShoppingDetail(
            newItem?.contentid,
            newItem?.siteid,
            AccountUtils.getMemberId(this),
            LiveDetailEntity::class.java,
            object : CmsBackgroundSubscriber<LiveDetailEntity>(this) {
                override fun onSuccess(entity: LiveDetailEntity?) {
                    startTime = System.currentTimeMillis()
                    ActivityUtils.getIntegarl(activity, "SYS_READ")
                    if (entity == null) {
                        loadingView.showNoData()
                        return
                    }
                    loadingView.loadSuccess()
                    liveDetail = entity
                    updatePlayer()
                    updateBarrageControl()
                    updateSeats()
                    refreshTitleStatus()
                    updateAuthorInfo()
                    updateNavigationTabs()
                }

                override fun onFailure(errStr: String?) {
                    loadingView.loadFailed()
                }

            }
        )
    }

    /**
     * The first tap posts an "up" like. On success it marks liked, adds one to the local count and
     * recolours the icon and badge. A failure is ignored and liked stays false, so the next tap
     * sends the request again.
     */
    private fun clickZan() {
        if (liked) {
            zanBtn.addLike()
            return
        }
        val type = "up"
        CTMediaCloudRequest.getInstance().zanLive(
            newItem?.contentid,
            newItem?.siteid,
            AccountUtils.getMemberId(this),
            type,
            String::class.java,
            object : CmsBackgroundSubscriber<String>(this) {
                override fun onSuccess(s: String?) {
                    ActivityUtils.getIntegarl(activity, "SYS_LIKE")
                    liked = true
                    if (liked) {
                        likeCount++
                        zanIconView.setImageResource(R.drawable.live_shopping_zaned_icon)
                        zanNumView.setBadgeColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.color_DF1819
                            )
                        )
                    }
                    zanNumView.setBadgeText(formatCount(likeCount))
                    zanBtn.addLike()
                }

                override fun onFailure(errStr: String?) {

                }
            }
        )
    }

    /**
     * Reports the share to the server before the dialog opens, whether or not the user completes
     * the share.
     */
    private fun shareLive() {
        //分享接口
        CTMediaCloudRequest.getInstance().shareLive(newItem?.contentid)
        val shareEntity = buildShareEntity()
        ShareHelper.showShareDialog(this, shareEntity)
    }

    /**
     * Returns null until both the item and the detail exist. Otherwise it copies the title and the
     * share_info url, description and logo into a news entity with a fixed appId.
     */
    private  fun buildShareEntity() :NewsDetailEntity?{
        if (newItem==null || liveDetail==null)
            return null
        val shareEntity = NewsDetailEntity()
        shareEntity.title = liveDetail?.title
        shareEntity.appId = 1060
        shareEntity.contentid = newItem?.contentid
        shareEntity.share_url = (liveDetail?.share_info?.share_url)
        shareEntity.summary = (liveDetail?.share_info?.desc)
        shareEntity.share_image = (liveDetail?.share_info?.logo_url)
        return shareEntity
    }


    /**
     * The liveId and siteId extras are the same values that onMessage uses to filter incoming
     * events.
     */
    private  fun startLiveService(){
        serviceIntent = Intent(this, LiveWebSocketService::class.java)
        serviceIntent?.putExtra("liveId", newItem?.contentid)
        serviceIntent?.putExtra("siteId", newItem?.siteid)
        startService(serviceIntent)
    }

    /**
     * The checks run in order: comments disabled shows a toast, a logged-out user goes to login,
     * and only then is commentPending set and the reply screen started with request code 500.
     */
    private fun openComment() {
        if (!commentEnabled) {
            ToastUtils.show(this, R.string.notcomment)
            return
        }

        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.LOGIN)
            return
        }

        commentPending = true
        val intent = Intent(this, LiveReplyCommentActivity::class.java)
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        startActivityForResult(intent, 500)
    }

    /**
     * For the pack-up buttons the current expanded value is passed as reverse and then toggled.
     * The animation listeners read expanded afterwards, so while collapsing they already see
     * false.
     */
    override fun onClick(v: View) {
        if (v === packUpView || v === topPackUpView) {
            spreadPanel(expanded, videoOffset, spreadDistance)
            expanded = !expanded
        } else if (v === disclaimerView) {
            // Without disclaimer text the tap does nothing.
            if (liveDetail == null || TextUtils.isEmpty(liveDetail!!.disclaimer)) return
            val intent = Intent(this, LinkActivity::class.java)
            intent.putExtra("html", liveDetail!!.disclaimer)
            intent.putExtra("isShareVisi", false)
            intent.putExtra("title", getString(R.string.disclaimer))
            startActivity(intent)
        } else if (v === commentView) {
            openComment()
        } else if (v === barrageControlBtn) {
            barrageEnabled = !barrageEnabled
            setBarrageVisible(barrageEnabled)
        } else if (v === shareBtn) {
            shareLive()
        } else if (v === zanNumView) {
            clickZan()
        }
    }

    /**
     * Keeps the player's barrage layer and the button icon in the same state.
     */
    private fun setBarrageVisible(visible: Boolean) {
        videoView.setBarrageVisible(visible)
        barrageControlBtn.setImageResource(
            if (visible) R.drawable.live_shopping_barrage_icon else
                R.drawable.live_shopping_close_barrage_icon
        )
    }

    /**
     * The bottom bar is hidden for the whole time the player is full screen and is restored only
     * after it exits.
     */
    override fun beforeStartFullWindow() {
        bottomLayout.visibility = View.GONE
    }

    override fun afterStartFullWindow() {}
    override fun beforeExitFullWindow() {}
    override fun afterExitFullWindow() {
        bottomLayout.visibility = View.VISIBLE
    }

    /**
     * Status 5 only sets the title and plays nothing. Otherwise start_time is in seconds and is
     * converted to milliseconds. A start 90 s ahead gives a countdown of 90000, which shows the
     * trailer, or just the thumbnail if there is none. A countdown of zero or less plays a stream.
     */
    private fun updatePlayer() {
        if (liveDetail != null && liveDetail!!.status == 5) {
            videoView.setVideoTitle(liveDetail!!.title)
            return
        }
        val startTime = if (liveDetail != null) liveDetail!!.start_time * 1000  else 0L
        val trailerInfo = (if(liveDetail!=null&&liveDetail!!.trailer_info!=null)liveDetail?.trailer_info else null)
        val trailerUrl = trailerInfo?.url
        val countdown = startTime - System.currentTimeMillis()
        if (countdown <= 0) {
            val streams = liveDetail?.stream
            // Prefers the seat with the same m3u8 url as before and otherwise takes the first
            // stream; with no streams it becomes null and playSeat shows only the thumbnail.
            currentSeat = streams?.firstOrNull { it.m3u8_url == currentSeat?.m3u8_url } ?: streams?.firstOrNull()
            playSeat(currentSeat)
        } else if (trailerInfo == null) {
            videoView.playVideo(liveDetail?.title, liveDetail?.thumb)
        } else {
            videoView.prepareVideo(
                trailerUrl,
                liveDetail?.title,
                trailerInfo.image_url,
                liveDetail?.status == 2,
                trailerInfo.style == 2,
                trailerInfo.title,
                countdown,
                0,
                object : CountdownView.Callback {
                    // When the countdown ends the detail is reloaded, and updatePlayer then takes
                    // the stream branch.
                    override fun onEnd(view: CountdownView) {
                        requestLiveDetail()
                    }
                }
            )
        }
    }

    /**
     * Barrage is offered only when bullet_status is 1 and the status is 2 or 3. Otherwise both the
     * button and the player's barrage support are turned off.
     */
    private fun updateBarrageControl() {
        val barrageEnable =
            liveDetail?.bullet_status == 1 && (liveDetail?.status == 2 || liveDetail?.status == 3)
        barrageControlBtn.visibility = if (barrageEnable) View.VISIBLE else View.GONE
        videoView.setBarrageSupported(barrageEnable)
    }

    /**
     * Status 1 gets a white bordered tag with red text, status 3 a grey fill, and every other
     * value, null included, a red fill. The same drawable instance is set on both the full-size
     * and the tiny tag.
     */
    private fun updateStatusTag(status: Int?) {
        val drawable: GradientDrawable
        val statusText: String
        var textColor = Color.WHITE
        when (status) {
            1 -> {
                drawable = ShapeUtils.createRectangleGradientDrawableWithBorder(
                    resources.getDimension(R.dimen.DIMEN_1DP),
                    ContextCompat.getColor(this, R.color.color_DF1819),
                    Color.WHITE,
                    resources.getDimensionPixelSize(R.dimen.DIMEN_1DP))
                statusText = resources.getString(R.string.notice)
                textColor = ContextCompat.getColor(this, R.color.color_DF1819)
            }
            3 -> {
                drawable = ShapeUtils.createRectangleGradientDrawable(
                    resources.getDimension(R.dimen.DIMEN_1DP),
                    ContextCompat.getColor(this, R.color.color_C0C4CC)
                )
                statusText =  resources.getString(R.string.play_back_video)
            }
            else -> {
                drawable = ShapeUtils.createRectangleGradientDrawable(
                    resources.getDimension(R.dimen.DIMEN_1DP),
                    ContextCompat.getColor(this, R.color.color_DF1819)
                )
                statusText = resources.getString(R.string.live_in)
            }
        }
        statusView.background = (drawable)
        statusView.setTextColor(textColor)
        statusView.text = (statusText)
        tiny_live_tag.background = drawable
        tiny_live_tag.setTextColor(textColor)
        tiny_live_tag.text = statusText
    }

    private  fun refreshTitleStatus(){
        live_tiny_title.text =  liveDetail?.title
        updateStatusTag(liveDetail?.status)
    }

    /**
     * The current player is destroyed before any new source is set. A null seat shows only the
     * live thumbnail. Otherwise the stream is marked live when the status is 2, and the seat's own
     * status is passed as displayType.
     */
    private fun playSeat(seat: Seat?) {
        currentSeat = seat
        videoView.onDestroy()
        if (seat == null) {
            this.videoView.playVideo(null,liveDetail?.thumb)
        } else {
            videoView.playVideoWithThumb(
                seat.m3u8_url, liveDetail?.title, seat.thumb,
                isLive = liveDetail?.status == 2,
                displayType = seat.status
            )
            videoView.startPlayIfAllowed()
        }
    }

    /**
     * Integer division truncates rather than rounds. For example, 999 gives "999", 1234 / 100 = 12
     * gives "1.2k", 1000 gives "1k" because "#.#" drops ".0", and 12345 / 1000 = 12 gives "1.2w".
     */
    private fun formatCount(count: Int): String {
        val format = DecimalFormat("#.#")
        if (count < 1000)
            return count.toString()
        return if (count < 10000)
            "${format.format(count / 100 / 10.0)}k"
        else
            "${format.format(count / 1000 / 10.0)}w"
    }

    /**
     * Read and share counts are hidden when they are zero or missing. likeCount is seeded here
     * from the server, and clickZan increments it afterwards.
     */
    private fun updateAuthorInfo() {
        imageLoader.displayImage(
            liveDetail?.admin_avatar, avatarView,
            ImageOptionsUtils.getOptions(R.drawable.person)
        )
        nameView.text = liveDetail?.admin_name
        timeView.text = liveDetail?.created_at
        readNumView.visibility = if ((liveDetail?.pv_count ?: 0) > 0) View.VISIBLE else View.GONE
        readNumView.text = formatCount(liveDetail?.pv_count ?: 0)

        shareNumView.visibility = if ((liveDetail?.share_count ?: 0) > 0) View.VISIBLE else View.GONE
        val shareCountText = formatCount(liveDetail?.share_count ?: 0)
        shareNumView.text = shareCountText
        // The same formatted share count also appears on the bottom badge.
        shareNumBottomView.setBadgeText(shareCountText)

        summaryView.text = liveDetail?.description

        likeCount = liveDetail?.like_count ?: 0
        zanNumView.setBadgeText(formatCount(likeCount))
        zanPersonView.visibility = if (TextUtils.isEmpty(liveDetail?.like_desc)) View.GONE else View.VISIBLE
        zanPersonView.text  = liveDetail?.like_desc
    }

    /**
     * When the live has not started or has at most one stream, the seat picker is left unfilled
     * and videoOffset is set to spreadDistance, so the margin and scale animations then move by
     * the same distance.
     */
    private fun updateSeats() {
        if (!isLiveStarted() || (liveDetail?.stream?.size ?: 0) <= 1) {
            videoOffset = spreadDistance
        } else {
            liveSeatsView.setSeats(liveDetail?.stream, false)
        }
    }

    // Status 2 or 3 means the live has streams to show
    private fun isLiveStarted(): Boolean {
        return liveDetail?.status == 2 || liveDetail?.status == 3
    }

    private fun updateNavigationTabs() {
        val tabs = liveDetail?.navigation_bars
        // A missing or empty list keeps whatever tabs are already shown.
        if (tabs.isNullOrEmpty()) {
            return
        }
        tabAdapter.setTabs(tabs)
        indicatorView.notifyDataSetChanged()
    }


    /**
     * A negative margin pulls the layout under the video upward as the video collapses.
     */
    private fun setVideoTopMargin(margin: Int) {
        val lP = liveVideoOtherLayout.layoutParams as RelativeLayout.LayoutParams
        lP.setMargins(0, margin, 0, 0)
        liveVideoOtherLayout.layoutParams = lP
    }

    /**
     * The pivot sits near the top-right corner, inset by a dimension, so the video shrinks toward
     * that corner. With distance running from 0 to -spreadDistance, the scale is 1 + distance /
     * videoHeight, times 0.87 while collapsed, and scaleX copies scaleY to keep the aspect ratio.
     */
    private fun setVideoScaleY(distance: Int) {
        videoView.pivotX = (screenWidth - resources.getDimensionPixelSize(R.dimen.DIMEN_15DP)).toFloat()
        videoView.pivotY = resources.getDimensionPixelSize(R.dimen.DIMEN_15DP).toFloat()
        videoView.scaleY =
            1 + distance.toFloat() / (screenWidth * 9 / 16)
        if (!expanded) videoView.scaleY = videoView.scaleY * 0.87f
        videoView.scaleX = videoView.scaleY
    }

    /**
     * Collapsing (reverse true) animates the margin from 0 to -distance and the scale input from 0
     * to -distance2; expanding runs from the negative values back to 0. Both animators last 300 ms
     * and start together, while the two pack-up buttons swap at once.
     */
    private fun spreadPanel(reverse: Boolean, distance: Int, distance2: Int) {
        var distance = distance
        val va: ValueAnimator
        if (reverse) {
            distance = -distance
            va = ValueAnimator.ofInt(0, distance)
        } else {
            va = ValueAnimator.ofInt(-distance, 0)
        }
        //监听动画状态
        va.addUpdateListener { animation ->
            setVideoTopMargin(
                (animation.animatedValue as Int)
            )
        }

        va.duration = 300
        va.setTarget(liveVideoOtherLayout)
        va.start()
        val va2: ValueAnimator
        if (reverse) {
            var distance3 = -distance2
            va2 = ValueAnimator.ofInt(0, distance3)
        } else {
            va2 = ValueAnimator.ofInt(-distance2, 0)
        }
        //监听动画状态
        va2.addUpdateListener { animation ->
            setVideoScaleY(
                (animation.animatedValue as Int)
            )
        }

        va2.duration = 300
        va2.start()
        if (reverse) {
            packUpView.visibility = View.GONE
            topPackUpView.visibility = View.VISIBLE
        } else {
            packUpView.visibility = View.VISIBLE
            topPackUpView.visibility = View.GONE
        }
    }

    /**
     * Every ACTION_DOWN is reported to the learn task before normal dispatch, whether or not a
     * child consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        if (action == MotionEvent.ACTION_DOWN) {
            learnTask?.onTouch()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Releases the player, stops the WebSocket service and unregisters EventBus. Only when a
     * detail was loaded does it report the view duration since startTime to the tracker and the
     * live log.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoView.release(true)
        serviceIntent?.let { stopService(it) }
        EventBus.getDefault().unregister(this)
        if (liveDetail != null) {
            EventTracker.getInstance().trackView(
                this, newItem?.appid ?: 1060,
                newItem?.contentid.toString(), newItem?.title, System.currentTimeMillis() - startTime,
                newItem?.siteid, newItem?.pageSource, "", "0"
            )
            CTMediaCloudRequest.getInstance().postLiveLog(
                newItem?.contentid, newItem?.siteid, System.currentTimeMillis() - startTime, String::class.java)
        }
        // stopLearn needs the item, so it runs only when newItem is present.
        newItem?.let { learnTask?.stopLearn(this, it) }
    }

    override fun onPause() {
        super.onPause()
        // While the reply screen is open, playback and the learn timer keep running.
        if (commentPending) return
        videoView.pause()
        learnTask?.pauseLearn()
    }

    override fun onResume() {
        super.onResume()
        if (commentPending) {
            commentPending = false
        }
        // Runs on every resume, including the return from the reply screen, so playback starts
        // again if the player allows it.
        videoView.startPlayIfAllowed()
        learnTask?.resumeLearn()
    }

    /**
     * Events for another live or site are dropped; when the item has no siteid, a fixed default
     * site id is compared instead. A message without a "notice" field makes getString throw
     * JSONException.
     */
    @Keep
    fun onMessage(event: LiveWebSocketEvent) {
        Logger2.debug("LiveWebSocket", "message:" + event.message)
        val currentSiteId = newItem?.siteid?:"10167"
        if (event.liveId != newItem?.contentid || event.shareSiteId != currentSiteId) {
            return
        }
        val json = JSONObject(event.message)
        val notice = json.getString("notice")
        // A refresh notice reloads the detail; any other notice is parsed from the whole message
        // as a barrage and added on the UI thread.
        if (notice == LiveWebSocketService.getLiveStreamRefresh()) {
            requestLiveDetail()
        } else {
            val barrage = FastJsonTools.createJsonBean<BarrageEntity>(event.message, BarrageEntity::class.java)
            runOnUiThread {
                videoView.addBarrage(barrage)
            }
        }
    }

    @Keep
    fun onLiveStateChange(event: EBLiveShoppingStateEntity) {
        // Only the pause state acts, by pausing the video; the play state currently does nothing.
        when (event.liveStatus) {
            EBLiveShoppingStateEntity.LIVE_PLAY -> {
                //直播开始
            }
            EBLiveShoppingStateEntity.LIVE_PAUSE -> {
                //直播暂停
                videoView.pause()
            }
            else -> {
            }
        }
    }

    /**
     * Scrolling away from the top (lastOffset 0, new offset 20) collapses the video if its scale
     * is still 1. Scrolling back from the fully collapsed bar expands it if the scale is within
     * 0.01 of scaleRatio. performClick goes through onClick, so the expanded flag stays
     * consistent.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val scaleY = videoView.scaleY
        val offset = abs(verticalOffset) - lastOffset
        if (offset > 0 && lastOffset == 0) {
            if (scaleY == 1f) {
                packUpView.performClick()
            }
        } else if (offset < 0 && lastOffset == appBarLayout?.totalScrollRange) {
            if (abs(scaleY - (scaleRatio ?: 1f)) <= 0.01f) {
                topPackUpView.performClick()
            }
        }
        lastOffset = abs(verticalOffset)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here. What happens next is left to the player's onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoView.onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * An inner class so the fragments can be given the activity's newItem. Each tab type maps to
     * one fragment, and types outside the four handled ones get no fragment.
     */
    inner class LiveShoppingTabAdapter(fm: FragmentManager, private var tabs: List<LiveShoppingTab>) :
        BaseFragmentPagerAdapter(fm) {
        /**
         * Rebuilt from scratch on every initFragments call, so setTabs replaces all pages.
         */
        private val fragments = ArrayList<BaseFragment>()

        init {
            initFragments()
        }

        private fun initFragments() {
            fragments.clear()
            for (i in tabs.indices) {
                var fragment: BaseFragment? = null
                var args: Bundle? = null
                when (tabs[i].type) {
                    "goods" -> {
                        fragment = LiveShoppingGoodsFragment()
                        args = Bundle()
                        args.putSerializable("newItem", newItem)
                    }
                    "summary" -> {
                        fragment = LiveLinkFragment()
                        args = Bundle()
                        args.putString("html", tabs[i].content)
                    }
                    "chatroom" -> {
                        fragment = LiveShoppingChatFragment()
                        args = Bundle()
                        args.putSerializable("newItem", newItem)
                    }
                    "liveroom" -> {
                        fragment = LiveLinkFragment()
                        args = Bundle()
                        args.putString("url", tabs[i].web_url)
                        // The liveroom page registers an empty link callback.
                        fragment.setChangeViewByLink {

                        }
                    }
                }
                if (fragment != null) {
                    fragment.setArguments(args)
                    if (!fragments.contains(fragment))
                        fragments.add(fragment)
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].title
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Rebuilds the fragments and notifies the pager. The caller also has to notify the
         * indicator, as updateNavigationTabs does.
         */
        fun setTabs(tabs: List<LiveShoppingTab>) {
            this.tabs = tabs
            initFragments()
            notifyDataSetChanged()
        }
    }
}
