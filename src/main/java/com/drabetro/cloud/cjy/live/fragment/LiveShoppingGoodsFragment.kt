/*
 * Shows a paged list of goods for the live item passed in the fragment arguments, with
 * pull-to-refresh and load-more. Both gestures call loadGoods, which asks CTMediaCloudRequest for
 * the current page and hands the result to the adapter. The page counter, the loading view and the
 * refresh layout's enabled and no-more-data flags are shared state that the callbacks update. The
 * first load starts from an automatic refresh once the views exist.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.live.adapter.GoodsAdapter
import com.drabetro.cloud.cjy.live.entity.LiveGoodsData
import com.drabetro.cloud.cjy.live.entity.LiveGoodsEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.cj.yun.yunyang.R
import kotlinx.android.synthetic.main.live_shopping_goods_fragment.*

open class LiveShoppingGoodsFragment : BaseFragment(), com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, RefreshRecyclerAdapter.RefreshListener {
    private lateinit var adapter: GoodsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    // Holds the page to request next. It stays 0 until the first refresh sets it to 1, and it only
    // rises after a successful load that reports another page.
    private var page = 0
    private val pageSize = 20
    private var newItem: NewItem? = null

    override fun initData(intent: Bundle?) {
        // The contentid and siteid of this item identify which goods loadGoods requests.
        newItem = arguments?.getSerializable("newItem") as NewItem
    }

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_goods_fragment
    }

    override fun initView(currentView: View?) {
        // This one listener receives both the onRefresh and the onLoadMore callbacks.
        smartRefreshView.setOnRefreshLoadMoreListener(this)
        layoutManager = LinearLayoutManager(currentActivity)
        recyclerView.layoutManager = layoutManager
        adapter = createAdapter()
        recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
        // Retrying after a failed first load shows the spinner and goes back through onRefresh, so
        // it starts again at page 1.
        loadingView.setFailedClickListener(object : LoadingView.FailedClickListener {
            override fun onFailedClick() {
                loadingView.showLoading()
                smartRefreshView.autoRefresh()
            }
        })

    }

    // Open so subclasses can return another adapter. initView wires whatever this returns as both
    // the list adapter and the click source.
    open fun createAdapter(): GoodsAdapter {
        return GoodsAdapter(currentActivity, false)
    }

    override fun afterViewInit() {
        // Fires onRefresh, so the first request is always for page 1.
        smartRefreshView.autoRefresh()
    }


    private fun loadGoods() {
        CTMediaCloudRequest.getInstance().requestLiveGoodsList(newItem?.contentid, newItem?.siteid, page, pageSize, LiveGoodsData::class.java, object : CmsBackgroundSubscriber<LiveGoodsData>(currentActivity) {
            override fun onSuccess(data: LiveGoodsData?) {
                // Both indicators are finished here because either gesture may have started this
                // request.
                finishRefreshAndLoadMore()
                val goodsList = data?.lists
                // An empty first page shows the empty state and turns off both gestures. An empty
                // later page returns and leaves the list as it was.
                if (null == goodsList || goodsList.isEmpty()) {
                    //no goods returned
                    if (page === 1) {
                        loadingView.showEmpty()
                        smartRefreshView.setEnableRefresh(false)
                        smartRefreshView.setEnableLoadMore(false)
                    }
                    return
                }
                // The first page replaces the old list instead of appending to it.
                if (page === 1) {
                    loadingView.visibility = View.GONE
                    adapter.clearList()
                }
                adapter.appendToList(goodsList)
                //设置是否可以加载更多
                smartRefreshView.setNoMoreData(!data!!.nextpage)
                if (data!!.nextpage) {
                    page++
                }

            }

            override fun onFailure(message: String?) {
                finishRefreshAndLoadMore()
                // A failure on a later page keeps the items already shown and shows no failed
                // view.
                if (page === 1) {
                    loadingView.showFailed()
                }
            }

        })
    }

    // refresh: start again from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadGoods()
    }

    // load more: request the current page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadGoods()
    }

    override fun onItemClick(pos: Int, view: View?) {
        // Opens LinkActivity with the tapped goods' title and link as extras.
        var goodsEntity = adapter.getItem(pos) as LiveGoodsEntity
        val intent = Intent(context, LinkActivity::class.java)
        intent.putExtra("title", goodsEntity.title)
        intent.putExtra("url", goodsEntity.link)
        startActivity(intent)
        AnimationUtil.setActivityAnimation(context, 0)
    }

    private fun finishRefreshAndLoadMore() {
        smartRefreshView.finishRefresh()
        smartRefreshView.finishLoadMore()
    }

    override fun onClick(v: View?) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
