/*
 * Audio playback bar for a live room that inflates its layout, gives the container a red rounded
 * background and mirrors player state from EBAudioUIEntity events on EventBus. It registers when
 * attached to a window and unregisters when detached, so events arrive only while it is attached.
 * updateAudioState sets the play icon, seek bar and time label from those events. User drags on
 * the seek bar go the other way and are posted as a seek command in an EBAudioServiceEntity.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.entity.MediaEntity
import com.drabetro.cloud.entities.EBAudioServiceEntity
import com.drabetro.cloud.entities.EBAudioUIEntity
import com.drabetro.cloud.listener.AudioPlayerType

import de.greenrobot.event.EventBus

class LiveRoomAudioView : LinearLayout, SeekBar.OnSeekBarChangeListener {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var media: MediaEntity? = null
    private var currentAudioPath: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.live_shopping_live_room_audio_view, this)
        val audioLayout: LinearLayout = findViewById(com.calnolor.cj_yun.R.id.audioLayout)
        val audioLayoutShape = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_17DP), ContextCompat.getColor(context, R.color.color_DF1819))
        audioLayout.setBackground(audioLayoutShape)

        findViewById<SeekBar>(com.calnolor.cj_yun.R.id.seekBar).setOnSeekBarChangeListener(this)
    }

    /**
     * Treats time as whole seconds and drops leading zero units: 3725 gives 01″02″05″, 65 gives
     * 01″05″ and 7 gives 07″.
     */
    private fun formatTime(time: Int): String {
        val h = time / 3600
        val m = time / 60 % 60
        val s = time % 60
        return if (h > 0) {
            String.format("%02d″%02d″%02d″", h, m, s)
        } else if (m > 0) {
            String.format("%02d″%02d″", m, s)
        } else {
            String.format("%02d″", s)
        }
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the handler by method name for this event type, which is why updateAudioState
        // carries @Keep.
        EventBus.getDefault().register(this, "updateAudioState", EBAudioUIEntity::class.java)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow, so a detached view receives no
        // events.
        unregisterEventBus()
    }

    @Keep
    fun updateAudioState(event: EBAudioUIEntity) {
        // Events without a command are ignored.
        if (event.cmdType == null) {
            return
        }
        when (event.cmdType) {
            AudioPlayerType.SERVICE_PREPARING -> {//播放
                currentAudioPath = event.audioPath
                // When the preparing path equals this view's media URL, the icon is left as it is;
                // any other path switches it to the pause image.
                if (event.audioPath != null && event.audioPath == media?.media_url) {
                    return
                } else {
                    findViewById<ImageView>(com.calnolor.cj_yun.R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
                }
            }
            AudioPlayerType.SERVICE_UPDATE_NAME -> {//播放进度
                // max is set before progress so that the new position is not clamped to the old
                // maximum.
                findViewById<SeekBar>(com.calnolor.cj_yun.R.id.seekBar).max = event.duration
                findViewById<SeekBar>(com.calnolor.cj_yun.R.id.seekBar).progress = event.seekToPosition
                // The label shows the current position, not the duration.
                findViewById<TextView>(com.calnolor.cj_yun.R.id.audioTimeView).text = formatTime(event.seekToPosition)
            }
            AudioPlayerType.SERVICE_AUDIO_OVER -> {
                // Clearing the path and setting progress to 0 returns the bar to its start.
                currentAudioPath = null
                findViewById<ImageView>(com.calnolor.cj_yun.R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
                findViewById<SeekBar>(com.calnolor.cj_yun.R.id.seekBar).progress = 0
            }
            else -> {}
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags post a seek; progress set from updateAudioState arrives with fromUser
        // false, so player updates do not loop back as seek commands.
        if (fromUser) EventBus.getDefault().post(EBAudioServiceEntity(AudioPlayerType.SERVICE_SEEK_TO, progress))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}
