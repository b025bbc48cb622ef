/*
 * Loads one image URL into a full-size ImageView through the Universal Image Loader singleton. It
 * turns the loader's events into AdCallback calls: a finished load reports onSuccess, and a failed
 * or cancelled load reports onFailure. The caller adds view to a layout and then calls start.
 */
package com.drabetro.cloud.cjy.ad

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class ImageAd(context: Context, private var imageUrl: String?,
              private var callback: AdCallback?
) : AdContent {

    private val imageView: ImageView = ImageView(context)
    override val view: View
        get() = imageView

    init {
        // Fills the parent both ways, and FIT_XY then stretches the bitmap to those bounds without
        // keeping its aspect ratio.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun start() {
        // A null or empty URL never reaches the loader and is treated as nothing to show, so the
        // caller gets onDismiss instead of a failure.
        if (TextUtils.isEmpty(imageUrl)) {
            callback?.onDismiss()
            return
        }
        ImageLoader.getInstance().displayImage(imageUrl, imageView, object : ImageLoadingListener {
            override fun onLoadingStarted(s: String?, view: View?) {

            }

            override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
                // Wraps the loader's cause, which stays null when failReason is null.
                val e = Throwable("onLoadingImageFailed", failReason?.cause)
                callback?.onFailure(e)
            }

            override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                callback?.onSuccess()
            }

            override fun onLoadingCancelled(s: String?, view: View?) {
                val e = Throwable("onLoadingImageCancelled", null)
                callback?.onFailure(e)
            }
        })
    }

    override fun destroy() {

    }
}
