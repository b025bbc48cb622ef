/*
 * Picks the AdContent for one splash ad entry and forwards start, destroy and view to it, passing
 * the given callback straight through.
 */
package com.drabetro.cloud.cjy.ad

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.drabetro.cloud.entities.SplashStartEntity

internal class SplashAdHolder(context: Context, private val ad: SplashStartEntity.Launch.Ad?, private val callback: AdCallback?) {
    private var adContent: AdContent?

    init {
        // A non-empty video always wins; otherwise an ImageAd is built even when image is empty
        // too, and start catches that case.
        adContent = if (TextUtils.isEmpty(ad?.video)) {
            ImageAd(context, ad?.image, callback)
        } else {
            VideoAd(context, ad?.video, callback)
        }
    }

    fun destroy() {
        adContent?.destroy()
    }

    val view: View?
        get() = adContent?.view

    fun start() {
        // && binds tighter than ||, so the ad is dismissed when it is null or has neither a video
        // nor an image.
        if (adContent == null || ad == null || TextUtils.isEmpty(ad.video) && TextUtils.isEmpty(ad.image)) {
            callback?.onDismiss()
            return
        }
        adContent?.start()
    }
}
