/*
 * Adapts the inherited list video player so a thumbnail covers the video, the small start button
 * comes back on pause and the bottom bar stays hidden. setVideoAndThumb supplies the path and the
 * thumbnail, and hideThumbAndPlay then uncovers the video and calls the inherited start handler.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.cj.yun.yunyang.R
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.ListIjkVideoView

class LiveShoppingVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListIjkVideoView(context, attrs, defStyleAttr) {

    fun setVideoAndThumb(url: String?, thumbUrl: String?) {
        setVideoPath(url)
        setPlayingIcon()
        thumbView.visibility = VISIBLE
        ImageLoader.getInstance().displayImage(thumbUrl, thumbView)
    }

    fun hideThumbAndPlay() {
        thumbView.visibility = GONE
        tinyStartBtn.visibility = GONE
        handleStartBtnClick()
    }

    override fun changeUIWithPause() {
        super.changeUIWithPause()
        tinyStartBtn.visibility = VISIBLE
    }

    /**
     * Left empty without calling super, so the inherited completion UI changes are skipped.
     */
    override fun changeUIWithComplete() {}

    override fun init(context: Context?) {
        super.init(context)
        setBackgroundColor(Color.WHITE)
    }

    override fun initView() {
        super.initView()
        // Hidden here and again after every setViewsVisible call, so whatever the parent does with
        // the bottom argument, the bar stays hidden.
        bottomLayout.visibility = INVISIBLE
    }

    /**
     * A tap on the small start button starts playback and hides the button. Any other tap only
     * pauses while playing, so it never resumes playback.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.tiny_video_start) {
            handleStartBtnClick()
            tinyStartBtn.visibility = INVISIBLE
        } else if (isPlaying) {
            pause()
        }
    }

    override fun setTinyPausedIcon() {
        tinyStartBtn.background = context.resources.getDrawable(R.drawable.video_pause_icon)
    }

    override fun setTinyPlayingIcon() {}

    override fun setViewsVisible(
        status: Int,
        tiny: Int,
        start: Int,
        bottom: Int,
        lbar: Int,
        thumb: Int,
        loading: Int
    ) {
        super.setViewsVisible(status, tiny, start, bottom, lbar, thumb, loading)
        bottomLayout.visibility = INVISIBLE
    }

    override fun toggleNormalControlView() {}
}
