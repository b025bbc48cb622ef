/*
 * Shows a special-topic page whose news is grouped by tag, with a header, a horizontal tab strip
 * and one RecyclerView listing every group. The first load comes from afterViewInit, which goes
 * through requestSpecialList and then applyListResult. A refresh-mode result also rebinds the
 * tabs, the header and the theme colour, while page 1 replaces all groups and later pages update a
 * single group. Scrolling the list moves the selected tab, and picking a tab scrolls the list.
 * tagPageMap records how far each tag has paged, so footer clicks know which page to ask for next.
 */
package com.drabetro.cloud.cjy.fragment

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.factory.ContentFragment
import app.bind.ui.list.adapter.TagAdapter

import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.view.HorizontalTabView
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.SpecialItemListEntity
import com.drabetro.cloud.entities.SpecialItemListEntity.TagListEntity
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.LoadingView.FailedClickListener
import com.drabetro.cloud.views.SpecialHeaderView
import com.drabetro.cloud.views.SpecialHeaderView.Callback
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.calnolor.cj_yun.R

class CjySpecialTagFragment : CjyNewsSpecialFragment(), Callback, ContentFragment,
    OnRefreshLoadMoreListener {
    private var adapter: TagAdapter? = null

    // Last loaded page per tag id
    private val tagPageMap: MutableMap<String, Int> = LinkedHashMap()
    override fun getLayoutId(): Int {
        // The layout comes from the com.cj.yun.yunyang R class, while every view id below resolves
        // through the imported R.
        return com.cj.yun.yunyang.R.layout.cjy_six_fragment_special_tag
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View) {
        requireView().findViewById<LoadingView>(R.id.loadingView)
            .setFailedClickListener(object : FailedClickListener {
                // Retrying after a failure repeats the full first load, so the tabs, header and
                // colour are bound again.
                override fun onFailedClick() {
                    requireView().findViewById<LoadingView>(R.id.loadingView).showSuccess()
                    requestSpecialList(true, null, 1)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(true)
        // Automatic load-more is switched off, so older items only arrive through group footer
        // clicks.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(LinearLayoutManager(currentActivity))
        adapter = TagAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setAdapter(adapter)
        // Asks for the next page of the clicked group's tag; a tag missing from tagPageMap counts
        // as page 1, so the request is for page 2.
        adapter?.setFooterClickListener { view: View, position: Int, flag: Boolean ->
            val tagListEntity: TagListEntity =
                adapter?.getItem(position) as TagListEntity? ?: return@setFooterClickListener
            val tagId = tagListEntity.tagid
            val page = tagPageMap[tagId] ?: 1
            requestSpecialList(false, tagId, page + 1)
        }
        // Does nothing when the group or its list has no item at childPosition.
        adapter?.setChildClickListener { view: View, groupPosition: Int, childPosition: Int ->
            val tagListEntity: TagListEntity =
                adapter?.getItem(groupPosition) as TagListEntity? ?: return@setChildClickListener
            val news: NewItem = tagListEntity.getLists()?.get(childPosition)
                ?: return@setChildClickListener
            ActivityUtils.startNewsDetailActivity(currentActivity, news)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Keeps the tab strip in step with the list by selecting the group that owns the
                // first visible row, or tab 0 when there is no adapter.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val index = layoutManager.findFirstVisibleItemPosition()
                    val groupPosition = adapter?.getGroupIndex(index) ?: 0

                    requireView().findViewById<HorizontalTabView>(R.id.tabView).setCurrentItem(
                        groupPosition
                    )
                }
            })

        requireView().findViewById<HorizontalTabView>(R.id.tabView)
            .setOnTabChangedListener { index ->

                val position: Int = adapter?.getGroupStartPosition(index) ?: 0

                val layoutManager: LinearLayoutManager =
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
                // An offset of 0 puts the group's first row at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0)

            }

    }

    override fun afterViewInit() {
        requestSpecialList(true, null, 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh uses refresh=false, so the loading screen, tabs and header stay as they
        // are, but page 1 still replaces every group.
        requestSpecialList(false, null, 1)
    }

    private fun requestSpecialList(refresh: Boolean, tagId: String?, page: Int) {
        // Drops the call while another request is marked as loading, so a footer click during a
        // refresh is ignored.
        if (view?.findViewById<LoadingView>(R.id.loadingView)?.isLoading() == true) return
        if (refresh) {
            // Only refresh mode shows the full loading screen; other requests just set the loading
            // flag.
            view?.findViewById<LoadingView>(R.id.loadingView)?.showLoading()
        } else view?.findViewById<LoadingView>(R.id.loadingView)?.setIsLoading(true)
        CTMediaCloudRequest.getInstance().requestSpecialListData(
            newItem?.contentid, newItem?.siteid, tagId,
            page,
            SpecialItemListEntity::class.java,
            object : CmsSubscriber<SpecialItemListEntity>(
                currentActivity
            ) {
                override fun onSuccess(entity: SpecialItemListEntity) {
                    // The response can arrive after the fragment's view has been destroyed, so it
                    // is discarded then.
                    if (view == null) return
                    finishLoading()
                    // Counts as empty only when there is neither a top area nor any tag group. In
                    // refresh mode the empty screen is shown; otherwise the current content stays.
                    if (entity.toparea == null && (entity.list == null || entity.list.size == 0)) {
                        if (refresh) view?.findViewById<LoadingView>(R.id.loadingView)
                            ?.showEmpty()
                        else view?.findViewById<LoadingView>(R.id.loadingView)?.showSuccess()
                        return
                    }
                    view?.findViewById<LoadingView>(R.id.loadingView)?.showSuccess()
                    applyListResult(refresh, tagId, page, entity)
                }

                override fun onFailure(errStr: String) {
                    if (view == null) return
                    finishLoading()
                    // A failed refresh shows the retry screen, while a failed page request leaves
                    // the list as it was.
                    if (refresh) view?.findViewById<LoadingView>(R.id.loadingView)
                        ?.showFailed()
                    else view?.findViewById<LoadingView>(R.id.loadingView)?.showSuccess()
                }
            })
    }

    private fun applyListResult(
        refresh: Boolean,
        tagId: String?,
        page: Int,
        entity: SpecialItemListEntity
    ) {
        if (refresh) {
            bindTabs(entity)
            val specialHeaderView: SpecialHeaderView =
                requireView().findViewById<SpecialHeaderView>(R.id.specialHeaderView)
            specialHeaderView.bind(entity, newItem, this)
            val color: Int
            // A blank or missing themecolor falls back to the activity theme colour.
            if (entity.themecolor != null && "" != entity.themecolor) {
                color = Color.parseColor(entity.themecolor)
            } else {
                color = ActivityUtils.getThemeColor(currentActivity)
            }
            adapter?.setThemeColor(color)
        }

        if (page == 1) {
            for (tagList in entity.list) {
                tagPageMap[tagList.tagid] = 1
            }
            adapter?.clearItems()
            adapter?.addItems(entity.list)
        } else {
            // Without a tag id, the first group of the response is treated as the paged tag.
            var tId = tagId
            if (tId == null) {
                tId = entity.list.get(0).tagid ?: ""
            }
            tagPageMap[tId] = page
            var index = 0
            var current = 0
            // Finds the response group whose tagid matches, keeping the last match. If none
            // matches, index stays 0. For groups A, B, C paged on B, index becomes 1 and adapter
            // group 1 is replaced.
            for (arg in entity.list) {
                if (arg.tagid == tId) index = current
                current++
            }
            adapter?.updateGroup(entity.list?.get(index), index)
        }
    }

    private fun bindTabs(entity: SpecialItemListEntity) {
        val indexList: MutableList<String> = ArrayList()
        for (tagListEntity in entity.list) {
            // Tab labels follow the response's group order, so tab n lines up with adapter group
            // n.
            indexList.add(tagListEntity.tag)
        }
        val themeColor: Int
        // Uses the same colour rule as applyListResult, so the tab underline matches the adapter's
        // theme colour.
        if (entity.themecolor != null && "" != entity.themecolor) {
            themeColor = Color.parseColor(entity.themecolor)
        } else {
            themeColor = ActivityUtils.getThemeColor(currentActivity)
        }
        requireView().findViewById<HorizontalTabView>(R.id.tabView)
            .setBottomLineColor(themeColor)
        requireView().findViewById<HorizontalTabView>(R.id.tabView).setTabs(indexList)
    }

    /**
     * Ends both the refresh and the load-more animations, whichever one started the request.
     */
    override fun finishLoading() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

}
