/*
 * Shows a web page for a NewItem only after fetching a token for the logged-in member. Once the
 * views are set up, a logged-in user goes straight to the token request; otherwise the login
 * screen opens and the EventBus callback afterLogin either requests the token or closes the page.
 * The token is added to the item URL, and a WebFragment loads that URL in the container. The back
 * key and the left title button step back through web history, and an optional LearnHelper follows
 * the activity's lifecycle and touches.
 */
package com.drabetro.cloud.activities

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.annotation.Keep

import app.comment.StatusBarUtils

import com.alibaba.fastjson.JSON
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.fragments.WebFragment
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.TitleView
import com.drabetro.cloud.webview.X5BaseWebView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import com.calnolor.cj_yun.R

import de.greenrobot.event.EventBus

class GdyLiveLinkActivity : BaseActivity() {
    /**
     * Stays null until a token request succeeds, so share and back handling check it first.
     */
    private var webFragment: WebFragment? = null
    private var newItem: NewItem? = null
    /**
     * Created only for items with a positive task_id; every lifecycle hook checks it for null
     * before use.
     */
    private var learnTask: LearnHelper? = null

    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.aty_gdy_live
    }

    override fun initData(bundle: Bundle?) {
        if (intent != null) {
            newItem = intent.getSerializableExtra("newItem") as NewItem
        }
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, true)
        // Registers the afterLogin method by name for LoginAccountEntity events, which is how the
        // result of the login screen comes back; onDestroy unregisters it.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun initView() {
        findViewById<TitleView>(R.id.titleView).setTitle(newItem
                ?.title)
        findViewById<TitleView>(R.id.titleView).initLeftButton()
        findViewById<View>(com.cj.yun.yunyang.R.id.title_left).setOnClickListener(this)
        findViewById<TitleView>(R.id.titleView).initRightButton()
        val tvTitleRight = findView(com.cj.yun.yunyang.R.id.title_right) as TextView
        tvTitleRight.visibility = View.VISIBLE
        tvTitleRight.setOnClickListener(this)
        if (newItem != null) {
            if (newItem!!.task_id > 0) {
                learnTask = LearnHelper()
            }
        }
    }

    override fun afterViewInit() {
        // Runs after initView, so newItem is already read and the loading view exists when the
        // request starts.
        checkLoginAndLoad()
    }

    private fun checkLoginAndLoad() {
        if (AccountUtils.isLogin(this)) {
            requestGdyToken()
        } else {
            ActivityUtils.startLoginActivity(this, LoginType.GDY_LOGIN)
        }
    }

    private fun requestGdyToken() {
        findViewById<LoadingView>(R.id.loadingView).startLoading()
        // Sends the member id and the item URL and asks for the body as a raw string, which
        // onSuccess parses by hand.
        CTMediaCloudRequest.getInstance().getGdyToken(AccountUtils.getMemberId(this), newItem
                ?.url, String::class.java, object : CmsSubscriber<String?>(this@GdyLiveLinkActivity) {
            override fun onSuccess(data: String?) {
                val jo = JSON.parseObject(data)
                // Reads data.token.token; if any level is missing the result is null, and the URL
                // then gets the text "&token=null".
                val token = jo?.getJSONObject("data")?.getJSONObject("token")?.getString("token")
                (findViewById<View>(R.id.loadingView) as LoadingView).stopLoading()
                showWebFragment(token)
                // Learning starts only after the page can load; a failed request never starts it.
                if (learnTask != null) {
                    learnTask!!.startLearn()
                }
            }

            override fun onFailure(error: String?) {
                ToastUtils.show(activity, error)
                (findViewById<View>(R.id.loadingView) as LoadingView).loadFailed()
            }
        })
    }

    private fun showWebFragment(token: String?) {
        // Changes the shared newItem itself, so each successful request adds another token, e.g.
        // "…?id=1" becomes "…?id=1&token=abc".
        newItem?.url = newItem?.url + "&token=" + token
        webFragment = WebFragment()
        val bundle = Bundle()
        bundle.putSerializable("newItem", newItem)
        bundle.putString("url", newItem?.url)
        bundle.putString("title", newItem?.title)
        webFragment!!.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // replace swaps out any earlier fragment, and commitAllowingStateLoss lets the commit go
        // through even if the response arrives after the activity's state was saved.
        transaction.replace(com.mobile.auth.R.id.container, webFragment!!)
        transaction.commitAllowingStateLoss()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.cj.yun.yunyang.R.id.title_left -> handleBackPress()
            com.cj.yun.yunyang.R.id.title_right -> if (webFragment != null) {
                webFragment!!.share()
            }
        }
    }

    private fun handleBackPress() {
        // Moves back inside the page while its history allows it; the activity closes only when no
        // web history is left.
        val uiView: View? = webFragment?.getCmsWebView()?.webView
        val cmsWebView = webFragment?.getCmsWebView()
        if (cmsWebView != null && cmsWebView.canGoBack()) {
            if (uiView is X5BaseWebView) {
                goBackInX5WebView(uiView)
            } else {
                // Any view that is not X5 is treated as a platform WebView.
                goBackInWebView(uiView as WebView)
            }
            return
        }
        finishActi(this, 1)
    }

    private fun goBackInWebView(webView: WebView) {
        // Works on a copy of the history. On pages under the listed host it scans backwards from
        // the previous entry, skipping blank, payment-prefixed and same-URL entries, and jumps to
        // the first other entry. For example, at index 4, with 3 and 2 skipped and 1 kept, steps
        // is 1 - 4 = -3.
        val webBackForwardList = webView.copyBackForwardList()
        val currentHistoryItem = webBackForwardList.currentItem
        val currentIndex = currentHistoryItem?.url
                ?: throw NullPointerException()
        if (currentIndex.startsWith("https://web.guangdianyun.tv")) {
            var i = webBackForwardList.currentIndex - 1
            while (i >= 0) {
                val historyItem = webBackForwardList.getItemAtIndex(i)
                val itemUrl = historyItem?.url
                if (itemUrl != null && itemUrl.isNotBlank()) {
                    if (itemUrl.startsWith("weixin://") || itemUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb") || itemUrl.startsWith("\$GDY_URL_PREFIX/pay/wxh5pay") || itemUrl == currentIndex) {
                        //是微信支付或组件页面，继续向前
                    } else {
                        //如果historyItem的url合法，则跳转到此页面
                        break
                    }
                }
                i--
            }
            // If every earlier entry was skipped, i ends at -1 and nothing moves, although the
            // back press is still consumed.
            if (i >= 0) {
                val steps = i - webBackForwardList.currentIndex
                webView.goBackOrForward(steps)
            }
        } else {
            // Outside that host a single-step goBack is enough.
            webView.goBack()
        }
    }

    private fun goBackInX5WebView(webView: X5BaseWebView) {
        // Same scan as goBackInWebView, using the X5 history API.
        val webBackForwardList = webView.copyBackForwardList()
        val currentHistoryItem = webBackForwardList.currentItem
        val currentIndex = currentHistoryItem?.url
                ?: throw NullPointerException()
        if (currentIndex.startsWith("https://web.guangdianyun.tv")) {
            var i = webBackForwardList.currentIndex - 1
            while (i >= 0) {
                val historyItem = webBackForwardList.getItemAtIndex(i)
                val itemUrl = historyItem?.url
                if (itemUrl != null && itemUrl.isNotBlank()) {
                    if (itemUrl.startsWith("weixin://") || itemUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb") || itemUrl.startsWith("\$GDY_URL_PREFIX/pay/wxh5pay") || itemUrl == currentIndex) {
                        //是微信支付或组件页面，继续向前
                    } else {
                        //如果historyItem的url合法，则跳转到此页面
                        break
                    }
                }
                i--
            }
            if (i >= 0) {
                val steps = i - webBackForwardList.currentIndex
                webView.goBackOrForward(steps)
            }
        } else {
            webView.goBack()
        }
    }

    override fun onPause() {
        super.onPause()
        // Learning is paused whenever the page leaves the foreground and resumed in onResume.
        if (learnTask != null) {
            learnTask!!.pauseLearn()
        }
    }

    override fun onResume() {
        super.onResume()
        if (learnTask != null) {
            learnTask!!.resumeLearn()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN counts, so a whole gesture is one touch; every event still goes on to
        // super.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (learnTask != null) {
                learnTask!!.onTouch()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Always returns true for back, so the system never closes the activity by itself;
        // handleBackPress decides.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        if (entity.isSuccess) {
            requestGdyToken()
        } else {
            // A failed login closes the page, since nothing can be shown without a token.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Hands the item to the helper when it stops, and only when a helper was created.
        if (newItem != null && learnTask != null) {
            learnTask!!
                    .stopLearn(this, newItem!!)
        }
    }
}
