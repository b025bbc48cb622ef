/*
 * Shows a paged, sortable list of live comments for the NewItem passed in the arguments, and opens
 * a reply screen when an item is tapped. afterViewInit starts the first request. Load-more, the
 * refresh view, the order toggle, the loading view's retry and a successful-send EventBus event
 * all call requestComments again. lastPublished is the shared paging cursor: 0 means a first page
 * that clears the adapter, and any other value appends. After each success the cursor is set from
 * the published time of the last adapter item. topComments and comments keep the pinned and
 * regular lists so refreshOrder can redraw the adapter in reversed order before refetching.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity
import com.drabetro.cloud.cjy.live.adapter.CommentAdapter
import com.drabetro.cloud.cjy.live.entity.EBLiveCommentEntity
import com.drabetro.cloud.cjy.live.entity.LiveComment
import com.drabetro.cloud.cjy.live.entity.LiveCommentData
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.calnolor.cj_yun.R
import de.greenrobot.event.EventBus

open class LiveShoppingChatFragment : BaseFragment(),
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, RefreshRecyclerAdapter.RefreshListener {
    open var newItem: NewItem? = null
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Toggled between 0 and 1 by the order view and sent unchanged as the sort parameter of every
     * request.
     */
    private var sortOrder = 0
    /**
     * Paging cursor: 0 requests a first page that replaces content, and a nonzero value asks for
     * items after that published time.
     */
    private var lastPublished: Long = 0
    private var topComments: List<LiveComment>? = null
    /**
     * Mirrors the non-pinned items in the adapter so refreshOrder can reverse them without a
     * request.
     */
    private var comments: MutableList<LiveComment>? = null
    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.live_shopping_room_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val bundle = arguments
        newItem = bundle?.getSerializable("newItem") as NewItem
        // Events of type EBLiveCommentEntity are delivered to afterSendComment, found by the
        // method name given here.
        EventBus.getDefault().register(this, "afterSendComment", EBLiveCommentEntity::class.java)
    }

    override fun initView(view: View?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView)
            .setOnLoadMoreListener(this)
        // Pull-to-refresh is off, so the layout only drives load-more; full reloads come from the
        // refresh view or retry.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableRefresh(false)

        layoutManager = LinearLayoutManager(currentActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        commentAdapter = createAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = commentAdapter
        requireView().findViewById<TextView>(R.id.refreshView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.orderView).setOnClickListener(this)
        commentAdapter.setRefreshListener(this)
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener {
            requireView().findViewById<LoadingView>(R.id.loadingView).hideLoading()
            // Resetting the cursor makes the retry fetch a first page, which clears the adapter on
            // success.
            lastPublished = 0
            requestComments()
        }
    }

    override fun afterViewInit() {
        // The count reads 0 until the first response supplies the real total.
        requireView().findViewById<TextView>(R.id.numView).text =
            String.format(getString(com.cj.yun.yunyang.R.string.comment_num_text), 0)
        requireView().findViewById<LoadingView>(R.id.loadingView).showLoading()
        requestComments()
    }

    override fun onClick(view: View?) {
        if (view === requireView().findViewById<TextView>(R.id.refreshView)) {
            lastPublished = 0
            requireView().findViewById<LoadingView>(R.id.loadingView).showLoading()
            requestComments()
        } else if (view === requireView().findViewById<TextView>(R.id.orderView)) {
            var drawable: Drawable? = null
            // Example: with sortOrder 1 a click sets 0 with the position_browsing label and up
            // arrow; with 0 it sets 1 with the negation_browsing label and down arrow.
            if (sortOrder == 1) {
                sortOrder = 0
                requireView().findViewById<TextView>(R.id.orderView).text =
                    resources.getString(com.cj.yun.yunyang.R.string.position_browsing)
                drawable = ContextCompat.getDrawable(currentActivity, com.cj.yun.yunyang.R.drawable.up_arrow_icon)
            } else {
                sortOrder = 1
                requireView().findViewById<TextView>(R.id.orderView).text =
                    resources.getString(com.cj.yun.yunyang.R.string.negation_browsing)
                drawable =
                    ContextCompat.getDrawable(currentActivity, com.cj.yun.yunyang.R.drawable.live_shopping_down_arrow)
            }
            val size = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set to a
            // 10dp square first.
            drawable?.setBounds(0, 0, size, size)
            requireView().findViewById<TextView>(R.id.orderView).setCompoundDrawables(drawable, null, null, null)
            refreshOrder()
        }
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout?) {
        // The current cursor is kept, so this call appends the next page.
        requestComments()
    }

    open fun createAdapter(): CommentAdapter {
        return CommentAdapter(currentActivity, false)
    }

    override fun onItemClick(position: Int, v: View?) {
        // Positions index the whole adapter, where pinned comments come before regular ones.
        val comment = commentAdapter.getItem(position) as LiveComment
        openReplyActivity(comment.id, comment.name)
    }

    private fun requestComments() {
        CTMediaCloudRequest.getInstance().requestLiveCommentList(
            newItem?.contentid,
            AccountUtils.getMemberId(currentActivity),
            sortOrder,
            lastPublished,
            newItem?.siteid,
            LiveCommentData::class.java,
            object : CmsBackgroundSubscriber<LiveCommentData?>(currentActivity) {
                override fun onSuccess(info: LiveCommentData?) {
                    // The response may arrive after the view is destroyed; then there is nothing
                    // to update.
                    if (view == null) return
                    finishLoading()
                    val entities: List<LiveComment>? = info?.lists
                    val top: List<LiveComment>? = info?.top
                    // With both lists empty, a first page shows the empty state and disables
                    // paging, while a later page just returns and leaves the current list.
                    if (entities.isNullOrEmpty() && top.isNullOrEmpty()) {
                        if (lastPublished == 0.toLong()) {
                            requireView().findViewById<LoadingView>(R.id.loadingView)
                                .showEmpty(
                                    com.cj.yun.yunyang.R.drawable.five_no_data,
                                    com.cj.yun.yunyang.R.string.no_comments
                                )
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView)
                                .setEnableRefresh(false)
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView)
                                .setEnableLoadMore(false)
                        }
                        return
                    }
                    // Only a first page clears the adapter; later pages append.
                    if (lastPublished == 0.toLong()) {
                        commentAdapter.clear()
                    }
                    // topComments is updated on any page that carries pinned items, but they are
                    // added to the adapter only on the first page so they do not repeat.
                    if (!top.isNullOrEmpty()) {
                        topComments = top
                        if (lastPublished == 0.toLong()) {
                            commentAdapter.addAll(top)
                        }
                    }
                    if (!entities.isNullOrEmpty()) {
                        // The first page replaces the mirror list and later pages extend it,
                        // keeping it in step with the adapter.
                        if (lastPublished == 0.toLong()) {
                            comments = entities.toMutableList()
                        } else {
                            comments?.addAll(entities)
                        }
                        commentAdapter.addAll(entities)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView)
                            .setNoMoreData(true)
                    }
                    requireView().findViewById<TextView>(R.id.numView).text =
                        String.format(getString(com.cj.yun.yunyang.R.string.comment_num_text), info!!.total)
                    // Example: 2 pinned plus 20 regular items set the cursor to the published time
                    // of item 21; if only pinned items came back, a pinned item supplies it.
                    lastPublished = (commentAdapter.getItem(commentAdapter.getDataCount() - 1) as LiveComment).published
                }

                override fun onFailure(info: String?) {
                    if (view == null) return
                    finishLoading()
                    // A failed later page keeps the shown list and only ends the load-more
                    // spinner.
                    if (lastPublished == 0.toLong()) {
                        requireView().findViewById<LoadingView>(R.id.loadingView).showError()
                    }
                }
            }
        )
    }

    /**
     * Ends the initial loading view and both refresh-layout spinners, whichever one started the
     * request.
     */
    private fun finishLoading() {
        requireView().findViewById<LoadingView>(R.id.loadingView).hideLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishLoadMore()
    }

    /**
     * 刷新内容顺序
     */
    private fun refreshOrder() {
        // Before any regular comments have loaded, the toggle only changes sortOrder for the next
        // request.
        if (comments == null) {
            return
        }
        commentAdapter.clear()
        commentAdapter.addAll(topComments)
        // The list is reversed locally for an immediate redraw, then the first-page refetch below
        // replaces it with server data in the new order.
        comments = comments?.reversed()?.toMutableList()
        commentAdapter.addAll(comments)
        lastPublished = 0
        requestComments()
    }

    private fun openReplyActivity(rid: String?, replyNick: String?) {
        val intent = Intent(context, LiveReplyCommentActivity::class.java)
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("rid", rid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        intent.putExtra("reply_nick", replyNick)
        // Sends the live id, the replied comment id, the site id and the nickname, with request
        // code 500.
        startActivityForResult(intent, 500)
    }

    @Keep
    fun afterSendComment(event: EBLiveCommentEntity) {
        if (event.state) {
            // Reuses the refresh view's click branch, which resets the cursor, shows loading and
            // refetches the first page.
            requireView().findViewById<TextView>(R.id.refreshView).performClick()
        }
    }
}
