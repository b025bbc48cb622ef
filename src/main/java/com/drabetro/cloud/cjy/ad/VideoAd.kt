/*
 * Plays a splash video ad from a cached file, or dismisses and downloads it for next time when no
 * matching file is cached. start() compares the URL with a key saved through XmlUtils and checks
 * the fixed file under filesDir/AdRes. On a match the video plays in a full-screen
 * SplashVideoView. Otherwise it downloads to a .tmp path, renames the file and saves the URL as
 * the key, so a later call can play it.
 */
package com.drabetro.cloud.cjy.ad

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.drabetro.cloud.cjy.view.SplashVideoView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.drabetro.ctmediacloud.util.FileUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import com.drabetro.cloud.utils.Logger2

import java.io.File

import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoAd(context: Context, private var videoUrl: String?,
              private val callback: AdCallback?
) : AdContent {
    private var appContext: Context
    private var cachedKey: String? = null
    private val videoView: SplashVideoView
    override val view: View
        get() = videoView

    override fun start() {
        playOrDownload()
    }

    override fun destroy() {
        videoView.onDestroy(true)
    }

    private fun playOrDownload() {
        if (TextUtils.isEmpty(videoUrl)) {
            callback?.onDismiss()
            return
        }
        val dir = File(appContext.filesDir.path + "/AdRes")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        cachedKey = XmlUtils.getInstance(appContext).getKeyStringValue("AD_VIDEO_KEY", "")
        val localPath = localPath
        val localFile = File(localPath)
        // A new URL fails this check even when an older ad_video file exists, so a changed ad is
        // downloaded again.
        if (videoUrl == cachedKey && localFile.exists()) {
            play(localPath)
        } else {
            // Dismisses at once instead of waiting for the download.
            callback?.onDismiss()
            if (downloading) {
                return
            }
            downloadAdVideoResource()
        }
    }

    private var downloading = false

    private fun downloadAdVideoResource() {
        val filePath = localPath
        // A partial download stays under the .tmp name, so it never matches localPath until the
        // rename.
        val filePathTmp = "$filePath.tmp"
        Logger2.debug(TAG, "downloadAdVideoResource: filePath: $filePath")
        downloading = true
        CTMediaCloudRequest.getInstance().download(videoUrl, filePathTmp, object : CmsBackgroundSubscriber<Any?>(appContext) {

            override fun onFailure(s: String?) {
                Logger2.debug(TAG, "onFailure: $s")
                downloading = false
                callback?.onFailure(Throwable(s))
            }

            override fun onSuccess(result: Any?) {
                Logger2.debug(TAG, "onSuccess: filePath: $filePath")

                FileUtils.rename(filePathTmp, filePath)
                // The key is saved after the rename, so a saved key always points to a finished
                // file.
                XmlUtils.getInstance(appContext).saveKey("AD_VIDEO_KEY", videoUrl)
                downloading = false
            }
        })
    }

    /**
     * One fixed file name: each new download replaces the previous video.
     */
    private val localPath: String
        private get() = appContext.filesDir.path + "/AdRes/" + "ad_video"

    private fun play(path: String) {
        if (TextUtils.isEmpty(path)) {
            callback?.onDismiss()
            return
        }
        videoView.setVideoPath(path)
        videoView.setOnErrorListener { _, _, _ ->
            callback?.onDismiss()
            // Returning true marks the playback error as handled after dismissing.
            true
        }
        // Success is reported before playback starts.
        callback?.onSuccess()
        videoView.handleStartBtnClick()
    }

    companion object {
        private const val TAG = "AdVideoDownloader"
    }

    init {
        // Files, preferences and the download subscriber use the application context, while the
        // view gets the given context.
        appContext = context.applicationContext
        videoView = SplashVideoView(context)
        videoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
