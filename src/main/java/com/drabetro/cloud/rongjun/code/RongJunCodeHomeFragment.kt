/*
 * Home screen that shows a grid of entries and routes taps by position to a certification flow, a
 * scanner or a content detail page. When the view is set up, two requests run: one loads a setting
 * that enables taps and may append a third grid entry, and the other loads the member's
 * certification state and review reason. The certification state is also reloaded on resume, on
 * tab resume and after a successful login event, so the first entry acts on the latest result. A
 * loading view shows the failure of either request, and tapping it re-runs both requests.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.annotation.Keep
import com.drabetro.cloud.activities.FiveScannerActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.rongjun.code.entity.RongJunCommonEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.zt.player.R
import de.greenrobot.event.EventBus

class RongJunCodeHomeFragment() : BaseFragment(), AdapterView.OnItemClickListener {
    /**
     * Null until the setting request succeeds; onItemClick ignores every tap while it is null, and
     * the value is passed to the certification screen.
     */
    private var setting: RongJunSettingEntity? = null
    /**
     * Content opened by the third grid entry; when the setting carries none, that entry is never
     * added.
     */
    private var contentItem: NewItem? = null
    /**
     * Becomes true only once a certification-state request succeeds; until then the first entry
     * does nothing for logged-in users.
     */
    private var approved = false
    /**
     * Review reason shown in the dialog for state 2.
     */
    private var reason: String? = null
    /**
     * -1 is the default and is also set when the response entity is null; handleStatusClick treats
     * it as "start certification".
     */
    private var state = -1
    /**
     * Shared by initView, which sets the first two entries, and loadSetting, which appends the
     * third, so grid positions 0, 1 and 2 match the cases in onItemClick.
     */
    private val adapter = HomeGridAdapter()
    /**
     * Opens the scanner with picture scanning allowed and a 200dp square frame placed 180dp from
     * the top, with sizes converted to pixels from dimension resources.
     */
    private fun startScanner() {
        val intent = Intent(context, FiveScannerActivity::class.java)
        intent.putExtra("is_enable_scan_from_pic", true)
        intent.putExtra("scan_frame_top_padding", this.resources.getDimensionPixelSize(R.dimen.DIMEN_180DP))
        intent.putExtra("scan_frame_width", this.resources.getDimensionPixelSize(R.dimen.DIMEN_200DP))
        intent.putExtra("scan_frame_height", this.resources.getDimensionPixelSize(R.dimen.DIMEN_200DP))
        startActivity(intent)
    }

    /**
     * Skipped when logged out, so approved and state keep their old values; on failure the loading
     * view switches to its failed state.
     */
    private fun loadCertificationState() {
        if (AccountUtils.isLogin(currentActivity)) {
            CTMediaCloudRequest.getInstance().requestRongJunCommon(AccountUtils.getMemberId(currentActivity), RongJunCommonEntity::class.java, object : CmsSubscriber<RongJunCommonEntity?>(currentActivity) {
                override fun onSuccess(entity: RongJunCommonEntity?) {
                    approved = true
                    state = entity?.state ?: -1
                    reason = entity?.reason
                }

                override fun onFailure(s: String) {
                    view?.findViewById<LoadingView>(com.calnolor.cj_yun.R.id.loadingView)?.showFailed()
                }
            })
        }
    }

    /**
     * On success it stops the loading indicator and stores the setting. The business entry is
     * appended only if the setting has content and the fragment is still attached, because
     * getString needs an attached fragment.
     */
    private fun loadSetting() {
        CTMediaCloudRequest.getInstance().requestRongJunSetting(RongJunSettingEntity::class.java, object : CmsSubscriber<RongJunSettingEntity?>(currentActivity) {
            override fun onSuccess(entity: RongJunSettingEntity?) {
                view?.findViewById<LoadingView>(com.calnolor.cj_yun.R.id.loadingView)?.stopLoading()
                contentItem = entity?.content
                setting = entity
                if (contentItem == null || !isAdded) return
                val newItem = NewItem()
                newItem.title = getString(com.cj.yun.yunyang.R.string.business)
                newItem.drawableId = com.cj.yun.yunyang.R.drawable.rongjun_business_pic
                adapter.addItem(newItem)
            }

            override fun onFailure(s: String) {
                view?.findViewById<LoadingView>(com.calnolor.cj_yun.R.id.loadingView)?.showFailed()
            }
        })
    }

    /**
     * Logged-out users are sent to login first. States map as follows: -1 starts certification, 0
     * shows a pending-review notice, 1 opens the code screen, and 2 shows the refusal reason with
     * an option to apply again.
     */
    private fun handleStatusClick() {
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
            return
        }
        if (!approved) return
        when (state) {
            -1 -> startCertification()
            0 -> RongJunDialogs.showAlertDialog(currentActivity, resources.getString(com.cj.yun.yunyang.R.string.pending_review), null, resources.getString(com.cj.yun.yunyang.R.string.knowed), null, null)
            1 -> startActivity(Intent(currentActivity, RongJunCodeActivity::class.java))
            2 -> RongJunDialogs.showAlertDialog(currentActivity, resources.getString(com.cj.yun.yunyang.R.string.refuse_reason), reason, resources.getString(com.cj.yun.yunyang.R.string.knowed), resources.getString(com.cj.yun.yunyang.R.string.to_apply), object : DialogUtils.OnAlertDialogListener {
                override fun onPositiveClick(dialog: Dialog?, view: View) {
                    startCertification()
                }

                override fun onNegativeClick(dialog: Dialog?, view: View) {}
            })
        }
    }

    private fun openNewsDetail() {
        ActivityUtils.startNewsDetailActivity(currentActivity, contentItem)
    }

    private fun startCertification() {
        val intent = Intent(currentActivity, RongJunCertificationActivity::class.java)
        intent.putExtra("setting", setting)
        startActivity(intent)
    }

    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        // State is reloaded only after a successful login, but the avatar is refreshed for any
        // event while the view exists, with the person drawable as placeholder.
        if (entity.isSuccess) {
            loadCertificationState()
        }
        if (view == null) return
        imageLoader.displayImage(AccountUtils.getAccountThumb(currentActivity), requireView().findViewById<View>(com.calnolor.cj_yun.R.id.avatarView) as RoundImageView, ImageOptionsUtils.getOptions(com.cj.yun.yunyang.R.drawable.rongjun_person))
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.rongjun_code_home_fragment
    }

    override fun onClick(view: View) {}
    override fun initData(bundle: Bundle?) {
        // Paired with the unregister in onDestroy; registration happens once per fragment
        // instance, not once per view.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun afterViewInit() {
        // The failed-state retry also calls this method, so each retry issues both requests again.
        val loadingView = requireView().findViewById<LoadingView>(com.calnolor.cj_yun.R.id.loadingView)
        loadingView.startLoading()
        loadSetting()
        loadCertificationState()
    }

    override fun initView(view: View?) {
        val loadingView = requireView().findViewById<LoadingView>(com.calnolor.cj_yun.R.id.loadingView)
        // Tapping the failed state re-runs afterViewInit.
        loadingView.setFailedClickListener { afterViewInit() }
        val gridView = requireView().findViewById<GridView>(com.calnolor.cj_yun.R.id.gridView)
        gridView.adapter = adapter
        requireView().findViewById<GridView>(com.calnolor.cj_yun.R.id.gridView).setOnItemClickListener(this)
        // Positions 0 and 1 are fixed here; loadSetting may add position 2 later.
        val items: MutableList<NewItem> = ArrayList()
        var newItem = NewItem()
        newItem.title = getString(com.cj.yun.yunyang.R.string.see_code)
        newItem.drawableId = com.cj.yun.yunyang.R.drawable.rongjun_see_code_pic
        items.add(newItem)
        newItem = NewItem()
        newItem.title = getString(com.cj.yun.yunyang.R.string.scan_code)
        newItem.drawableId = com.cj.yun.yunyang.R.drawable.rongjun_scan_pic
        items.add(newItem)
        adapter.setData(currentActivity, items)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Taps made before the setting has loaded are dropped, scanning included.
        if (setting == null) return
        when (position) {
            0 -> handleStatusClick()
            1 -> startScanner()
            2 -> openNewsDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume goes through onTabResumeFragment, so both entry paths refresh the certification
        // state the same way.
        onTabResumeFragment()
    }

    override fun onTabResumeFragment() {
        super.onTabResumeFragment()
        if (AccountUtils.isLogin(currentActivity)) {
            loadCertificationState()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
