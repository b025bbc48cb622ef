package com.drabetro.cloud.cjy.activityapply

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cj.yun.yunyang.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.rongjun.code.RongJunDialogs
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_apply_fragment.*

/**
 * 活动申报Fragment
 */
class ActivityApplyFragment() : BaseFragment(), RefreshRecyclerAdapter.RefreshListener, OnRefreshLoadMoreListener {

    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    private val type: Int
        get() = arguments?.getInt("type") ?: 0

    private var pageNum = 1
    private lateinit var memberId: String
    private lateinit var adapter: ActivityApplyAdapter

    override fun onItemClick(position: Int, view: View?) {
        val item: ActivityApplyItem = adapter.getItem(position) as ActivityApplyItem
        if (item.isaudit == -1) {
            val alertDialog = RongJunDialogs.Companion
            alertDialog.showAlertDialog(currentActivity, resources.getString(R.string.refuse_reason), item.reason, resources.getString(com.zt.player.R.string.close),
                resources.getString(R.string.resubmit), object : DialogUtils.OnAlertDialogListener {
                    override fun onPositiveClick(dialog: Dialog?, v: View?) {
                        openLink(item)
                    }

                    override fun onNegativeClick(dialog: Dialog?, v: View?) {
                    }
                })
        } else {
            openLink(item)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        memberId = AccountUtils.getMemberId(currentActivity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_fragment
    }

    override fun initView(view: View) {
        loadingView.setFailedClickListener(object : LoadingView.FailedClickListener {
            override fun onFailedClick() {
                stopLoading()
                loadingView.startLoading()
                pageNum = 1
                requestData()
            }
        })
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        adapter = ActivityApplyAdapter(currentActivity)
        adapter.setRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(currentActivity)
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun afterViewInit() {
        loadingView.startLoading()
        requestData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        requestData()
    }

    override fun onClick(v: View) {

    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        requestData()
    }

    private fun stopLoading() {
        loadingView.stopLoading()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    private fun requestData() {
        val request = CTMediaCloudRequest.getInstance()
        request.requestActivityApply(memberId, type, pageNum, ActivityApplyData::class.java,
            object : CmsSubscriber<ActivityApplyData?>(currentActivity) {
                override fun onSuccess(data: ActivityApplyData?) {
                    stopLoading()
                    val list: MutableList<ActivityApplyItem>? = data?.data
                    if (list.isNullOrEmpty()) {
                        if (pageNum == 1) {
                            loadingView.showEmpty()
                        }
                        smartRefreshLayout.setNoMoreData(true)
                        return
                    }
                    if (pageNum == 1) {
                        adapter.clearData()
                    }
                    adapter.appendData(data!!.data)
                    pageNum++
                }

                override fun onFailure(message: String?) {
                    stopLoading()
                    if (adapter.getDataCount() == 0) {
                        loadingView.showFailed()
                    }
                }
            })
    }

    private fun openLink(itemNew: ActivityApplyItem?) {
        val intent: Intent = Intent(currentActivity, LinkActivity::class.java)
        intent.putExtra("url", itemNew?.url)
        intent.putExtra("appId", 12)
        intent.putExtra("title", resources.getString(R.string.activity_apply))
        startActivity(intent)
    }

}
