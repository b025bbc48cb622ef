/*
 * Lists content for the id held in weiboId, using a WeiBoAdapter and the same
 * ralrofen_wechat_fragment layout, and pages through it with SmartRefreshLayout. A pull calls
 * onRefresh, which sets page back to 1; scrolling to the end calls onLoadMore, which keeps page.
 * Both then call loadContent. Only a successful reply with items changes the adapter, clearing it
 * first when page is 1, and then advances page. The LoadingView shows empty or failed only for
 * page 1, so trouble on a later page keeps the rows already loaded.
 */
package app.ralrofen.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralrofen.list.WeiBoAdapter
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.RalroFenEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.calnolor.cj_yun.R

class WeiBoListFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Passed unchanged to requestWeiBoContentList; it is null until setWeiboId runs.
     */
    private var weiboId: String? = null
    /**
     * Item count asked for in each request.
     */
    private val pageSize = 20
    /**
     * Next page to request, starting at 1. A refresh sets 1, a good reply makes it 2, and load
     * more then fetches page 2.
     */
    private var page = 1
    private var adapter: WeiBoAdapter? = null
    protected override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.ralrofen_wechat_fragment
    }

    /**
     * Nothing comes from the arguments.
     */
    protected override fun initData(savedInstanceState: Bundle?) {}
    protected override fun initView(view: View?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setOnRefreshLoadMoreListener(this)
        // Retry calls autoRefresh, so it takes the onRefresh path and starts again from page 1.
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener(object : LoadingView.FailedClickListener {
            override fun onFailedClick() {
                requireView().findViewById<LoadingView>(R.id.loadingView).hide()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).autoRefresh()
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(currentActivity))
        // The adapter exists before afterViewInit starts the first load.
        adapter = WeiBoAdapter(currentActivity)
        recyclerView.setAdapter(adapter)
    }

    /**
     * The id is read at each loadContent call, so a change applies from the next refresh or load
     * more.
     */
    fun setWeiboId(weiboId: String) {
        this.weiboId = weiboId
    }

    override fun onClick(v: View?) {}
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // The adapter is not cleared here; that happens on success, so a failed refresh keeps the
        // old rows.
        page = 1
        loadContent()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Fetches whatever page the last successful reply left in page.
        loadContent()
    }

    protected override fun afterViewInit() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).autoRefresh()
    }

    private fun loadContent() {
        // Each callback ends both the refresh and the load-more animation, whichever one started
        // the request.
        CTMediaCloudRequest.getInstance().requestWeiBoContentList(weiboId, page, pageSize, RalroFenEntity::class.java, object : CmsSubscriber<RalroFenEntity?>(currentActivity) {
            override fun onSuccess(entity: RalroFenEntity?) {
                // A reply after the view is destroyed is ignored, because requireView would throw.
                if (view == null) {
                    return
                }
                requireView().findViewById<LoadingView>(R.id.loadingView).hide()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishLoadMore()
                // A null reply shows empty only for page 1; otherwise the list is untouched.
                if (entity == null) {
                    if (page == 1) {
                        requireView().findViewById<LoadingView>(R.id.loadingView).showEmpty()
                    }
                    return
                }
                val metaDatas = entity.list
                // No items: page is not advanced, so the next load more repeats the same page.
                if (metaDatas == null || metaDatas.isEmpty()) {
                    if (page == 1) {
                        requireView().findViewById<LoadingView>(R.id.loadingView).showEmpty()
                    }
                } else {
                    val metaData = metaDatas[0]
                    // A first item carrying a non-empty msg ends handling here, leaving the
                    // adapter and page unchanged.
                    if (!TextUtils.isEmpty(metaData.msg)) {
                        return
                    }
                    if (page == 1) {
                        // On page 1 the list is replaced; on any later page the items are added
                        // after the existing ones.
                        adapter?.clearList()
                    }
                    adapter?.appendList(metaDatas)
                    ++page
                }
            }

            override fun onFailure(s: String?) {
                if (view == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishLoadMore()
                // A failure after page 1 keeps the rows and page, so the next load more retries
                // that page.
                if (page == 1) {
                    requireView().findViewById<LoadingView>(R.id.loadingView).showFailed()
                }
            }
        })
    }
}
