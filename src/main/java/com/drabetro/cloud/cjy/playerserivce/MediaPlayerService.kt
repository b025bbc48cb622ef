/*
 * Plays one audio stream at a time in a background service, taking commands over EventBus and
 * reporting state back to views over EventBus. Commands go to prepare, pause, play, seek or
 * release. Prepare loads the URL asynchronously, and onPrepared then marks the player ready,
 * raises a foreground notification and starts playback if autoPlay was requested. A main-thread
 * task reports position and duration each second while audio plays. The player, prepared,
 * playingUrl and autoPlay fields are shared by all paths. Play and seek act only after prepared is
 * set, and release nulls the player so the next prepare builds a new one.
 */
package com.drabetro.cloud.cjy.playerserivce

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.entities.EBAudioServiceEntity
import com.drabetro.cloud.entities.EBAudioUIEntity
import com.drabetro.cloud.listener.AudioPlayerType
import com.drabetro.cloud.utils.Logger2
import com.drabetro.cloud.utils.PushSettingsUtils
import com.cmstopcloud.librarys.utils.AudioManagerProxy
import de.greenrobot.event.EventBus
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class MediaPlayerService : Service(), IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener {
    /**
     * Becomes null after release(); prepareSafely creates a new player when it finds null.
     */
    private var player: IjkMediaPlayer? = null
    private var audioManager: AudioManagerProxy? = null
    private var playingUrl: String? = null
    /**
     * Set only in onPrepared and cleared by stopPlayback, resetPlayer and onError; play, seek and
     * progress reporting do nothing while it is false.
     */
    private var prepared: Boolean = false
    /**
     * Holds the autoPlay value of the latest prepare so onPrepared knows whether to start; play()
     * clears it once playback starts.
     */
    private var autoPlay: Boolean = false

    private val notificationId = 17

    /** While a player plays, tells the views (EBAudioUIEntity) its length and position, each second. */
    private val progressHandler = Handler(Looper.getMainLooper())
    private val progressTask: Runnable = object : Runnable {
        override fun run() {
            if (isActuallyPlaying()) {
                val state = EBAudioUIEntity(AudioPlayerType.SERVICE_UPDATE_NAME)
                state.audioPath = playingUrl
                // Milliseconds become whole seconds, e.g. 95500 ms gives 95; a null player gives
                // 0.
                state.duration = ((player?.duration ?: 0L) / 1000).toInt()
                state.seekToPosition = ((player?.currentPosition ?: 0L) / 1000).toInt()
                EventBus.getDefault().post(state)
            }
            // Reschedules itself whether or not anything plays, so the loop runs from initService
            // until onDestroy removes the callback.
            progressHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initService()
    }

    override fun onDestroy() {
        Logger2.debug(TAG, "onDestroy()")
        // Unregistering first stops further commands from reaching the service while it is torn
        // down.
        EventBus.getDefault().unregister(this)
        progressHandler.removeCallbacks(progressTask)
        release()
        super.onDestroy()
    }

    override fun onError(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // Clears prepared so play, seek and progress reporting stay idle until a new prepare
        // completes.
        prepared = false
        this.player?.reset()
        return false
    }

    override fun onPrepared(player: IMediaPlayer?) {
        // The player may have been released and nulled between prepareAsync and this callback;
        // prepared becomes true only if a player still exists.
        synchronized(this) {
            if (this.player != null) {
                prepared = true
            }
        }

        showNotification()

        // play() returns early if prepared stayed false or no URL is set.
        if (autoPlay) {
            play()
        }
    }

    @Keep
    fun onSetMediaAudio(data: EBMediaServiceEntity) {
        Logger2.debug(TAG, "onSetMediaAudio : service:${this.hashCode()}")
        Logger2.debug(TAG, "onSetMediaAudio : $data")
        // Both play-entry and prepared commands reload from the given URL with autoPlay on; any
        // other type is ignored.
        when (data.cmdType) {
            AudioPlayerType.SERVICE_PLAY_ENTRY, AudioPlayerType.SERVICE_PREPARED -> {
                prepare(data.url, true)
            }
            AudioPlayerType.SERVICE_RELEASE -> release()
            AudioPlayerType.SERVICE_CLEAR_PLAYER -> {
                // Pauses and releases, then stopSelf leads to onDestroy, which calls release
                // again; release handles a null player.
                pause()
                release()
                this.stopSelf()
            }
            else -> {
            }
        }
    }


    /** The commands of the views that play an audio (the live studio's entries, LiveRoomAudioView's seek bar, web pages). */
    @Keep
    fun onAudioCommand(data: EBAudioServiceEntity) {
        when (data.cmdType) {
            AudioPlayerType.SERVICE_PLAY_ENTRY -> prepare(data.item?.url, true)
            AudioPlayerType.SERVICE_PAUSE -> pause()
            AudioPlayerType.SERVICE_RESUME_PLAYING -> play()
            // Seconds become milliseconds, e.g. 30 gives 30000; ignored until the player is
            // prepared.
            AudioPlayerType.SERVICE_SEEK_TO -> if (prepared) player?.seekTo(data.seekTo * 1000L)
            AudioPlayerType.SERVICE_RELEASE -> release()
            else -> {
            }
        }
    }

    override fun onCompletion(player: IMediaPlayer?) {
        EventBus.getDefault().post(EBAudioUIEntity(AudioPlayerType.SERVICE_AUDIO_OVER))
    }

    override fun stopService(name: Intent?): Boolean {
        Logger2.debug(TAG, "stopService()")
        EventBus.getDefault().unregister(this)
        release()
        return super.stopService(name)
    }

    private fun initService() {
        // Registers the handlers by method name for each event type; @Keep keeps those names from
        // being renamed or removed by shrinking.
        EventBus.getDefault().register(this, "onSetMediaAudio", EBMediaServiceEntity::class.java)
        EventBus.getDefault().register(this, "onAudioCommand", EBAudioServiceEntity::class.java)
        // Starts the progress loop before any player exists; it posts nothing until a prepared
        // player is playing.
        progressHandler.post(progressTask)
        createPlayer()
        audioManager = AudioManagerProxy(applicationContext)
    }

    private fun createPlayer() {
        // release also stops the foreground state and cancels the notification, so making a player
        // drops any old notification.
        release()
        player = IjkMediaPlayer()
        player?.setOnErrorListener(this)
        player?.setOnPreparedListener(this)
        player?.setOnCompletionListener(this)
    }

    private fun buildHeaders(): Map<String, String> {
        return hashMapOf("Referer" to "https://media-api.example/v2/")
    }

    private fun resetPlayer() {
        prepared = false
        player?.reset()
    }

    @Synchronized
    private fun isActuallyPlaying(): Boolean {
        return prepared && player?.isPlaying == true
    }

    private fun pause() {
        // With no URL ever set there is nothing to pause.
        playingUrl ?: return
        Logger2.debug(TAG, "onPause()")
        if (isActuallyPlaying()) {
            player?.pause()
        }
    }

    @Synchronized
    private fun play() {
        Logger2.debug(TAG, "play() : playingUrl = $playingUrl")
        if (!prepared || TextUtils.isEmpty(playingUrl)) {
            return
        }
        // Plays when focus is held or when no AudioManagerProxy exists; without focus autoPlay is
        // left unchanged.
        if (audioManager?.isHasFocus != false) {
            startPlayback()
            autoPlay = false
        }
    }

    private fun prepare(url: String?, autoPlay: Boolean) {
        Logger2.debug(TAG, "prepare() : url = $url")
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            prepareSafely(url, autoPlay)
        } catch (e: Exception) {
            // Any exception while loading leaves prepared false and the player reset, while
            // playingUrl keeps the new URL.
            resetPlayer()
        }
    }

    private fun prepareSafely(url: String?, autoPlay: Boolean) {
        // Order matters: store the URL, stop current playback, which drops focus and clears
        // prepared, then store autoPlay before the new source starts loading.
        playingUrl = url
        stopPlayback()
        this.autoPlay = autoPlay

        // Reset and loading run under the same lock that onPrepared takes before setting prepared.
        synchronized(this) {
            if (player == null) {
                createPlayer()
            }
            player?.reset()
            player?.setDataSource(this, Uri.parse(url), buildHeaders())
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player?.prepareAsync()
        }
        // Views learn that loading began before onPrepared fires.
        val state = EBAudioUIEntity(AudioPlayerType.SERVICE_PREPARING)
        state.audioPath = url
        EventBus.getDefault().post(state)
    }

    private fun release() {
        Logger2.debug(TAG, "release()")
        // Can run repeatedly: a null player is skipped, and the foreground state and notification
        // are cleared each time.
        player?.release()
        player = null
        stopForeground(true)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
        Logger2.debug(TAG, "release()=======end")
    }

    private fun showNotification() {
        val builder = NotificationCompat.Builder(this, "notification_drabetro")
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setContentTitle(getString(com.vivo.push.R.string.app_name))
        val notification = builder.build()
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created before notify, as Android 8 and later require a channel for a
        // notification to be shown.
        PushSettingsUtils.createNotificationChannel(mNotificationManager, "notification_drabetro")
        mNotificationManager.notify(notificationId, notification)
        // Uses the same id as notify, so release's stopForeground(true) and cancel remove this one
        // notification.
        startForeground(notificationId, notification)
    }

    private fun startPlayback() {
        // Skips start when the player already plays.
        if (player?.isPlaying == true) {
            return
        }
        Logger2.debug(TAG, "start()")
        player?.start()
    }

    @Synchronized
    private fun stopPlayback() {
        Logger2.debug(TAG, "stop()")
        // Focus is released even when nothing is prepared, before the early return.
        audioManager?.releaseAudioFocus()

        if (!prepared) {
            return
        }
        prepared = false
        player?.stop()
        Logger2.debug(TAG, "stop()  :  end")
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returns no binder, so the service is started rather than bound, and all commands arrive
        // over EventBus.
        return null
    }

    companion object {
        private const val TAG = "MediaPlayerService"
    }
}
