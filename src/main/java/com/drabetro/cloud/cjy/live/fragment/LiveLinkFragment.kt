package com.drabetro.cloud.cjy.live.fragment

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import app.jsbridge.JsBridge
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.webview.BaseWebChromeClient
import com.drabetro.cloud.webview.BaseWebViewClient
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.ProgressChromeClient
import com.drabetro.cloud.webview.ProgressWebViewClient
import com.cmstopcloud.librarys.utils.StringUtils
import com.calnolor.cj_yun.R
import de.greenrobot.event.EventBus

class LiveLinkFragment : BaseFragment() {

    /**
     * Takes precedence over pageHtml in loadContent.
     */
    private var pageUrl: String? = null
    private var pageHtml: String? = null

    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.live_shopping_link_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        pageUrl = arguments?.getString("url")
        pageHtml = arguments?.getString("html")
        // Registered by method name, so onLiveStateChange must keep that exact name and signature,
        // which is why it carries @Keep.
        EventBus.getDefault().register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun initView(view: View?) {
        // Only layer 0 of the layer list is tinted with the theme colour; SRC_ATOP keeps that
        // layer's shape.
        val drawable = ContextCompat.getDrawable(currentActivity, com.zt.player.R.drawable.horizontal_progressbar_linkfragment) as LayerDrawable
        val progressDrawable = drawable.getDrawable(0)
        progressDrawable.setColorFilter(ActivityUtils.getThemeColor(currentActivity), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ProgressBar>(R.id.progressBar).progressDrawable = drawable
    }

    override fun onClick(view: View?) {}
    override fun afterViewInit() {
        requireView().findViewById<CmsWebView>(R.id.webView).getSettings().setSupportZoom(false) //限制webview缩放
        // Clients are attached before loadContent so the first load already runs through them.
        setupWebViewClient()
        setupChromeClient()
        loadContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadContent() {
        // Returns quietly if the fragment has no view.
        val webView: CmsWebView = view?.findViewById(R.id.webView) ?: return
        // With a URL, any html is ignored; with neither, nothing is loaded and the web view stays
        // blank.
        if (StringUtils.isEmpty(pageUrl)) {
            if (!StringUtils.isEmpty(pageHtml)) {
                webView.loadData(null, pageHtml, "text/html", "UTF-8", "about:blank")
            }
        } else {
            webView.loadUrl(pageUrl)
        }
    }

    private fun setupWebViewClient() {
        val webView: CmsWebView = requireView().findViewById(R.id.webView)
        // Only the web view client gets this bridge; the chrome client gets the fragment instead.
        val jsBridge = JsBridge(currentActivity, webView)
        val webViewClient = ProgressWebViewClient(currentActivity, jsBridge, requireView().findViewById(R.id.progressBar))
        webViewClient.setChangeView(changeViewByLink)
        webViewClient.setCallback(LiveLinkWebViewClient())
        webView.setWebViewClient(webViewClient)
    }

    private fun setupChromeClient() {
        val webView: CmsWebView = requireView().findViewById(R.id.webView)
        val chromeClient = ProgressChromeClient(currentActivity, this, requireView().findViewById(R.id.progressBar), webView)
        chromeClient.setChangeView(changeViewByLink)
        chromeClient.setCallback(LiveLinkChromeCallback())
        webView.setWebChromeClient(chromeClient)
    }

    @Keep
    fun onLiveStateChange(event: EBLiveShoppingStateEntity) {
        // Any other status is ignored.
        if (event.liveStatus == EBLiveShoppingStateEntity.Companion.LIVE_PLAY) {
            val webView: CmsWebView = requireView().findViewById(R.id.webView)
            webView.loadUrl("javascript:pauseVideo()")
        }
    }

    /**
     * Adds no behaviour to BaseWebChromeClient.
     */
    class LiveLinkChromeCallback : BaseWebChromeClient() {}
    class LiveLinkWebViewClient : BaseWebViewClient() {
        override fun shouldOverrideUrlLoading(view: CmsWebView?, url: String?): Boolean {
            if (url != null && url.startsWith("cloudjs://postVideoInfo")) {
                if (url.contains("play")) {
                    EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.Companion.LIVE_PAUSE))
                }
                return true
            }
            // All other URLs fall back to the base client's handling.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
