/*
 * Shows a member's RongJun QR code together with a name and number. afterViewInit starts
 * loadQRCode, which shows a loading state and requests the code with the member id from
 * AccountUtils. On success it either fills the name, number and image views or shows the empty
 * state; on failure it shows the failed state. Tapping the failed view runs the same request
 * again.
 */
package com.drabetro.cloud.rongjun.code

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.TitleView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.calnolor.cj_yun.R

class RongJunCodeActivity : BaseActivity() {
    private fun loadQRCode() {
        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        loadingView.startLoading()
        CTMediaCloudRequest.getInstance().requestRongJunQRCode(AccountUtils.getMemberId(this), RongJunCodeEntity::class.java, object : CmsSubscriber<RongJunCodeEntity>(this) {
            override fun onSuccess(entity: RongJunCodeEntity?) {
                loadingView.stopLoading()
                // A null entity counts as having no data, so the empty state is shown instead of
                // the failed one.
                if (entity == null) {
                    loadingView.showEmpty()
                    return
                }
                val nameView = findViewById<TextView>(R.id.nameView)
                val numView = findViewById<TextView>(R.id.numView)
                // Each label is the localized prefix, then two spaces, then the value; a null name
                // or number would show as the text null.
                nameView.text = this@RongJunCodeActivity.getString(com.cj.yun.yunyang.R.string.name_colon) + "  " + entity.name
                numView.text = this@RongJunCodeActivity.getString(com.cj.yun.yunyang.R.string.num_colon) + "  " + entity.number
                imageLoader.displayImage(entity.url, findViewById<View>(R.id.codeIV) as ImageView, ImageOptionsUtils.getOptions(com.cj.yun.yunyang.R.drawable.default_square_thumb))
            }

            override fun onFailure(s: String) {
                loadingView.showFailed()
            }
        })
    }

    override fun onClick(view: View) {}
    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.rongjun_code_activity
    }

    override fun initData(bundle: Bundle?) {}
    override fun afterViewInit() {
        loadQRCode()
    }

    override fun initView() {
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitle(com.cj.yun.yunyang.R.string.rongjun_code)
        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        // Retrying reruns the whole request, including startLoading.
        loadingView.setFailedClickListener { loadQRCode() }
    }
}
