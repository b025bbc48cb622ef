/*
 * Wraps a player base class into a 16:9 live or replay video view with a notice countdown, barrage
 * overlay and top and bottom controls. prepareVideo is the entry point: it records the display
 * type and live flag, shows either the disconnected layout or the playable state, and optionally
 * starts a countdown notice. Later UI changes arrive through changeUIWithState, which routes each
 * player state to a small show or hide helper. While a non-live video is active, a self-reposting
 * ProgressTicker refreshes the time text and seek bar each second. Live-ness starts as the flag
 * given to prepareVideo and is overwritten once the player is prepared, from whether a duration is
 * known.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.countdownview.CountdownView
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.utils.DeviceUtils2
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.ViewUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.BaseIjkVideoView
import com.zt.player.CTUtils
import com.zt.player.ijk.widget.media.IjkPlayerSettings

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.live_shopping_video_view.view.*

import java.lang.ref.WeakReference

class LiveVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseIjkVideoView(context, attrs, defStyle) {

    /**
     * Read once at construction and used in init to size the root layout to the full screen width.
     */
    private var screenWidth = DeviceUtils2.getScreenWidth(context)
    // 2 means the video can be played; any other type shows the disconnected layout
    private var displayType = 2
    /**
     * Null until setBarrageSupported is called, and treated the same as false when choosing
     * whether the full-screen barrage switch is shown.
     */
    private var barrageSupported: Boolean? = null

    /**
     * Returning true consumes every event, so ACTION_UP reaches this listener; the controls toggle
     * only while the replay view is hidden.
     */
    private val controlsTouchListener = View.OnTouchListener { _, event ->
        if(event.action == MotionEvent.ACTION_UP) {
            if (replayView.visibility != View.VISIBLE) {
                toggleControls()
            }
        }
        true
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Progress is treated as a percentage of the duration, so with a duration of
                // 200000 and progress 25 the seek target is 200000 * 25 / 100 = 50000.
                val newPosition = duration * progress / 100
                seekBar.progress = progress
                seekTo(newPosition)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Shows the disconnected layout on every call, whatever the current display type is.
     */
    fun setVideoTitle(title: String?) {
        videoTitle.text = title
        showTopLayout()
        showDisconnectedLayout()
    }

    init {
        val width = screenWidth
        // Integer maths keeps a 16:9 box: a width of 1080 gives 1080 * 9 / 16 = 607.
        setRootLayoutSize(width, width * 9 / 16)

        surface_container.setOnTouchListener(controlsTouchListener)

        // The switch tag holds the barrage on or off state as a Boolean, and it is set here before
        // any click handler casts it.
        barrageSwitch.tag = true
        barrageSwitch.setOnClickListener {
            // setBarrageVisible rewrites the tag with the flipped value, so the listener receives
            // the new state, not the old one.
            val isOpen = barrageSwitch.tag as Boolean
            setBarrageVisible(!isOpen)
            changeBarrageListener?.invoke(barrageSwitch.tag as Boolean)
        }

        barrageView.setOnClickListener(this)

        seekBar.setOnSeekBarChangeListener(seekBarListener)
        seekBar.setPressed(true)

        disconnnectedBtn.apply {
            background = ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(com.zt.player.R.dimen.DIMEN_16DP),
                ContextCompat.getColor(context, R.color.color_DF1819)
            )
        }
        disconnnectedBtn.setOnClickListener(this)
    }

    fun setBarrageSupported(supported: Boolean) {
        this.barrageSupported = supported
    }

    private var noticeView: View? = null
    private var countdownView: CountdownView? = null

    fun playVideo(title: String?, imgUrl: String?) {
        prepareVideo(null, title, imgUrl, false, false, null, 0, 2, null)
    }

    fun playVideoWithThumb(
        url: String?,
        title: String?,
        imgUrl: String?,
        isLive: Boolean,
        displayType: Int
    ) {
        prepareVideo(url, title, imgUrl, isLive, false, null, 0, displayType, null)
    }

    fun prepareVideo(
        url: String?,
        title: String?,
        imgUrl: String?,
        isLive: Boolean,
        isTopCountdown: Boolean,
        text: String?,
        timeStamp: Long,
        displayType: Int,
        listener: CountdownView.OnCountdownEndListener?
    ) {
        // Clearing the URL first means that a non-playable display type returns with no URL set,
        // so startPlayIfAllowed will not start playback.
        this.videoUrl = null
        this.displayType = displayType
        this.isLive = isLive
        videoTitle.text = title
        showTopLayout()

        if (displayType != 2) {
            showDisconnectedLayout()
            return
        } else {
            disconnnectedLayout.visibility = View.GONE
        }

        setVideoPath(url)
        setPlayingIcon()

        // A countdown notice is only shown for a positive timestamp; zero or negative values skip
        // it.
        if (timeStamp > 0) {
            showNotice(isTopCountdown, text, timeStamp, listener)
        }

        thumbView.apply {
            // An empty or null image URL hides the thumbnail rather than leaving a stale image
            // from an earlier call.
            if (TextUtils.isEmpty(imgUrl)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(imgUrl, thumbView)
            }
        }
    }

    private fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingLayout.visibility = View.INVISIBLE
    }

    private fun hideReplayView() {
        replayView.visibility = View.GONE
    }

    private fun hideFailLayout() {
        failLayout.visibility = View.GONE
    }

    private fun pauseVideo() {
        pause()
    }

    private fun hideBottomLayout() {
        bottomLayout.visibility = View.GONE
    }

    private fun showReplayState() {
        // noticeView is null until showNotice has run, so a replay state only brings the notice
        // back if one was shown before.
        noticeView?.visibility = View.VISIBLE
        replayView.visibility = View.VISIBLE
        showTopLayout()
        setPausedIcon()
        resetProgressAndTime()
    }

    private fun showPreparedState() {
        surfaceContainer.visibility = View.VISIBLE
        // a stream without a known duration is treated as live
        isLive = duration <= 0
        updateSeekBarLayout()

        showControlsWithDuration()
    }

    private fun showDisconnectedLayout() {
        disconnnectedLayout.visibility = View.VISIBLE
    }

    /**
     * Besides showing the fail layout, this pauses and then calls the base onDestroy, and it hides
     * the surface so no frozen frame stays visible.
     */
    private fun changeUIWithError() {
        failLayout.visibility = View.VISIBLE
        pauseVideo()
        onDestroy()
        showTopLayout()
        hideBottomLayout()
        hideLoading()
        surfaceContainer.visibility = View.GONE
    }

    private fun changeUIWithPlaying() {
        // Posts a LIVE_PLAY event on the default EventBus so that subscribers elsewhere learn that
        // playback has started.
        EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PLAY))
        hideLoading()
        hideReplayView()
    }

    private fun changeUIWithPreparing() {
        showLoading()
        hideReplayView()
        hideFailLayout()
    }

    private fun hideNotice() {
        noticeView?.visibility = View.GONE
    }

    fun startPlayIfAllowed() {
        // Starts only when playback is not already running, a URL is set and the display type is
        // the playable value 2.
        if (!isPlaying && !TextUtils.isEmpty(videoUrl) && displayType == 2) {
            handleStartBtnClick()
        }
    }

    /**
     * The base class handles each state first; states not listed here, such as 4, get only the
     * base handling.
     */
    override fun changeUIWithState(state: Int) {
        super.changeUIWithState(state)
        when (state) {
            1 -> {
                changeUIWithPreparing()
            }
            2 -> {
                showPreparedState()
            }
            3 -> {
                changeUIWithPlaying()
            }
            5 -> {
                showReplayState()
            }
            6 -> {
                showLoading()
            }
            7 -> {
                hideLoading()
            }

            -1 -> {
                changeUIWithError()
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view == barrageView) {
            if (replayView.visibility != View.VISIBLE) {
                toggleControls()
            }
        } else if (view == disconnnectedBtn) {
            disconnectListener?.invoke()
        }
    }

    private fun showNotice(isTop: Boolean, text: String?, timeStamp: Long, listener: CountdownView.OnCountdownEndListener?) {
        // Picks either the top or the centre notice with its own countdown, and the choice is kept
        // in the fields for later hideNotice and showReplayState calls.
        if (isTop) {
            noticeView = noticeTopView
            countdownView = topCountdownView
            noticeTopTextView.text = text
        } else {
            noticeView = noticeLayout
            countdownView = centerCountdownView
            noticeCenterTextView.text = text
        }
        noticeView?.visibility = View.VISIBLE


        // This runs after setVideoPath in prepareVideo, so the trailer button is hidden when no
        // video URL was set.
        if (TextUtils.isEmpty(videoUrl)) {
            watchTrailerView.visibility = View.GONE
        }

        watchTrailerView.setOnClickListener {
            hideNotice()
            startPlayIfAllowed()
        }

        countdownView?.start(timeStamp)
        // The countdown view is passed to the caller's listener when it ends; a null listener
        // means the end is ignored.
        countdownView?.setOnCountdownEndListener {
            listener?.onEnd(countdownView)
        }
    }

    /**
     * Holds the view only weakly, so a pending post does not keep a detached view alive; each run
     * updates the progress and reposts itself 1000 ms later.
     */
    private class ProgressTicker(playerView: LiveVideoView) : Runnable {
        private val viewRef = WeakReference(playerView)

        override fun run() {
            viewRef.get()?.run {
                updateProgress()
                postDelayed(this@ProgressTicker, 1000)
            }
        }
    }

    private val progressRunnable = ProgressTicker(this)

    override fun startProgressTimer() {
        if (!isLive) {
            // Removing the runnable before posting it keeps a second call from starting a second,
            // parallel tick chain.
            removeCallbacks(progressRunnable)
            post(progressRunnable)
        }
    }


    /**
     * Live streams never start the ticker, so there is nothing to remove for them.
     */
    override fun cancelProgressTimer() {
        if (!isLive) {
            removeCallbacks(progressRunnable)
        }
    }

    private var changeBarrageListener: ((Boolean) -> Unit)? = null

    fun setChangeBarrageListener(listener: ((Boolean) -> Unit)?) {
        this.changeBarrageListener = listener
    }

    private var disconnectListener: (() -> Unit)? = null

    fun setDisconnectedListener(disconnectListener: () -> Unit) {
        this.disconnectListener = disconnectListener
    }

    /**
     * This is the only place that writes the switch tag after init, which keeps the icon and the
     * tag in step.
     */
    fun setBarrageVisible(visible: Boolean) {
        barrageView.visibility = if (visible) View.VISIBLE else View.GONE
        barrageSwitch.tag = visible
        updateBarrageSwitchIcon()
    }

    fun addBarrage(barrage: BarrageEntity) {
        barrageView.addBarrage(barrage)
    }

    private var isLive = false

    private fun showControls() {
        ViewUtil.setMarqueeText(videoTitle)
        ViewUtil.EntryFromButtom(context, bottomLayout)
        ViewUtil.EntryFromTop(context, topLayout)
    }
    private fun hideControls() {
        ViewUtil.LeaveFromButtom(context, bottomLayout)
        ViewUtil.LeaveFromTop(context, topLayout)
    }

    private fun toggleControls() {
        // Uses the bottom bar's visibility as the state, so both bars are shown or hidden
        // together.
        if (bottomLayout.visibility == View.VISIBLE) {
            hideControls()
        } else {
            showControls()
        }
    }

    private fun updateSeekBarLayout() {
        seekBarLayout.visibility = if(isLive) View.INVISIBLE else View.VISIBLE
    }

    private fun showControlsWithDuration() {
        topLayout.visibility = View.VISIBLE
        bottomLayout.visibility = View.VISIBLE
        if(!isLive){
            totalTimeView.text = CTUtils.stringForTime(duration)
        }
    }

    private fun showTopLayout() {
        topLayout.visibility = View.VISIBLE
    }

    private fun updateProgress() {
        if (!isLive) {
            if (currentPosition > 0) {
                playTimeView.text = CTUtils.stringForTime(currentPosition)
                // Progress is a percentage, for example a position of 30000 in a duration of
                // 120000 gives 30000 * 100 / 120000 = 25.
                val value = currentPosition * 100 / duration
                seekBar.progress = value
                seekBar.secondaryProgress = bufferedPercentage
            } else {
                // A position of zero or below resets the time text to the initial string and the
                // seek bar to 0.
                playTimeView.text = context.getString(R.string.initial_time)
                seekBar.progress = 0
            }
        }
    }

    override fun changeToFullScreen() {
        super.changeToFullScreen()

        root_layout.apply {
            val layoutParams = layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            setLayoutParams(layoutParams)
        }
        // The barrage switch is only offered in full screen, and only when support was explicitly
        // set to true.
        barrageSwitch.visibility = if (barrageSupported == true) View.VISIBLE else View.GONE
    }

    override fun changeToNormalScreen() {
        super.changeToNormalScreen()

        root_layout.apply {
            val layoutParams = layoutParams
            // Restores the size saved by setRootLayoutSize during init.
            layoutParams.width = originWidth
            layoutParams.height = originHeight
            setLayoutParams(layoutParams)
        }
        barrageSwitch.visibility = View.GONE
    }

    private fun updateBarrageSwitchIcon() {
        val isChecked = barrageSwitch.tag as Boolean
        barrageSwitch.setImageResource(if (isChecked) R.drawable.live_shopping_barrage_icon_fullscreen
        else R.drawable.live_shopping_close_barrage_icon_fullscreen)
    }

    private fun setRootLayoutSize(width: Int, height: Int) {
        root_layout.apply {
            val layoutParams = layoutParams
            layoutParams.width = width
            layoutParams.height = height
            setLayoutParams(layoutParams)
        }
        // The saved size is what changeToNormalScreen restores when the view leaves full screen.
        setOriginWidth(width)
        setOriginHeight(height)
    }

    override fun getSettings(): IjkPlayerSettings {
        // Asks the player to render into a TextureView instead of a SurfaceView.
        return IjkPlayerSettings().apply {
            setEnableSurfaceView(false)
            setEnableTextureView(true)
        }
    }

    /**
     * These hooks have empty bodies, so calls to them from the base class have no effect in this
     * view.
     */
    override fun hideTinyControlView() {
    }

    /**
     * The zoom-in and zoom-out states both use the same drawable.
     */
    override fun setFullScreenBtnZoomOutIcon() {
        fullScreenBtn.background = ContextCompat.getDrawable(context, R.drawable.live_shopping_fullscreen_icon)
    }

    override fun setFullScreenBtnZoomInIcon() {
        fullScreenBtn.background = ContextCompat.getDrawable(context, R.drawable.live_shopping_fullscreen_icon)
    }

    override fun hideNormalControlView() {
    }

    override fun surfaceContainerDoubleClick() {
    }

    override fun surfaceContainerClick() {
    }

    override fun setBufferProgress(progress: Int) {
    }

    override fun handleHDBtnClick() {
    }

    override fun setPausedIcon() {
        playBtn.background = ContextCompat.getDrawable(context, R.drawable.video_pause)
    }

    override fun setPlayingIcon() {
        playBtn.background = ContextCompat.getDrawable(context, R.drawable.video_paly)
    }

    override fun initHDPopupWindow() {
    }

    override fun getReplayViewId(): Int {
        return R.id.video_replay
    }

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_video_view
    }

    override fun getSurfaceContainerId(): Int {
        return R.id.surface_container
    }

    override fun getFullScreenBtnId(): Int {
        return R.id.viewZoom
    }

    override fun getBackBtnId(): Int {
        return R.id.backView
    }

    override fun setBackBtnIcon() {
        BgTool.setTextColorAndIcon(
            context, backBtn as TextView,
            R.string.text_icon_contribution_back
        )
    }

    override fun getPlayBtnId(): Int {
        return R.id.playBtn
    }

    /**
     * These two ids are returned as 0, so no locked button or HD button view is given to the base
     * class.
     */
    override fun getVideoLockedBtnId(): Int {
        return 0
    }

    override fun getReplayViewLayoutId(): Int {
        return R.id.video_replay_layout
    }

    override fun getHdBtnId(): Int {
        return 0
    }
}
