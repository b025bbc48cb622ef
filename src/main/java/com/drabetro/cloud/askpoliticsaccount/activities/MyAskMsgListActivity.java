/*
 * Shows the current member's notices from politicsNoticeList as a paged list with pull-down
 * refresh and scroll-to-end loading. Tapping a notice marks it read and opens its link in
 * LinkActivity. initView wires the refresh view and adapter, and initData sets the cache key for
 * the last-refresh time. afterViewInit then starts the first load through the refresh view. Each
 * load goes through requestMsgList, whose callback fills msgList and the adapter for the current
 * page, and updatePagination then decides whether page advances. The request field holds only the
 * most recent call, and onDestroy cancels that one.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ask.ui.adapter.MsgAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.MsgEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息页面
 */

public class MyAskMsgListActivity extends BaseFragmentActivity implements
        PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener {


    /**
     * Time of the last successful refresh in seconds since the epoch, persisted under cacheKey; it
     * is multiplied by 1000 when formatted for the label.
     */
    private long lastUpdateTime = 0;

    private MsgAdapter adapter;
    protected String cacheKey;
    private OpenCmsClient request;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private LoadingView loadingView;

    /**
     * Every message loaded since the last page-1 load, in display order; onItemClick indexes it by
     * adapter position, so it must grow in step with the adapter.
     */
    private List<MsgEntity> msgList;



    /**
     * Next page to request, starting at 1; pull-down refresh resets it, and it advances only after
     * a response shows that more items remain.
     */
    private int page = 1;


    private int pageSize = 20;
    private boolean hasMore;
    private TitleView titleView;

    @Override
    public void onClick(View view) {
    }

    /**
     * Reports notice id as read for the current member. On success it greys the tapped row's title
     * and indicator dot in place, so the row changes without reloading the list. Failures are
     * ignored and leave the row unchanged.
     */
    private void markNoticeRead(int id, final View view) {
        String memberId = AccountUtils.getMemberId(this);

        request = CTMediaCloudRequest.getInstance().politicsNoticeRead(memberId, id + "", String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String data) {
                View dot = view.findViewById(R.id.ask_news_indicator);
                TextView title = view.findViewById(R.id.ask_msg_title);
                title.setTextColor(Color.parseColor("#999999"));

                dot.setBackground(ShapeUtils.createCircleGradientDrawable(6, 6, new int[]{Color.GRAY
                        , Color.GRAY
                }, GradientDrawable.Orientation.LEFT_RIGHT));
            }

            @Override
            public void onFailure(String error) {
            }
        });

    }

    private void requestMsgList() {
        String memberId = AccountUtils.getMemberId(this);

        // Fetches the current page for the member; one callback handles both first-page loads and
        // appended pages, told apart by page.
        request = CTMediaCloudRequest.getInstance().politicsNoticeList(memberId, page, pageSize, MsgEntity.class, new CmsSubscriber<MsgEntity>(activity) {
            @Override
            public void onSuccess(MsgEntity data) {
                loadingView.stopLoading();
                stopRefresh(true);

                // An empty or missing list ends here without touching pagination: on page 1 the
                // no-data view is shown, and on later pages page stays as it is and the list keeps
                // its items.
                if (data == null || data.getLists() == null || data.getLists().size() == 0) {
                    {
                        if (page == 1) {
                            loadingView.showNoData();
                        }
                    }
                    {
                        return;
                    }
                }

                // 累积所有已加载的消息，保证点击位置与列表一致
                if (page == 1 || msgList == null) {
                    msgList = new ArrayList<>();
                }
                msgList.addAll(data.getLists());
                appendMessages(data.getLists());

                // Runs after the adapter has the new items, because the has-more test compares the
                // server total against the adapter's size.
                updatePagination(data);
            }

            @Override
            public void onFailure(String error) {
                stopRefresh(false);
                {
                    // Only a failed first page replaces the list with the failure view and toast;
                    // a failed later page just ends the footer spinner and keeps page, so the next
                    // scroll asks for the same page again.
                    if (page == 1) {
                        loadingView.showFailed();
                        ToastUtils.show(activity, getString(R.string.load_fail));
                    }
                }
            }
        });
    }

    /**
     * Ends both the header and footer animations because the same callback serves pull-down and
     * scroll-loaded requests; only a successful response updates the stored refresh time.
     */
    private void stopRefresh(boolean success) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    @Override
    public void onItemClick(int id, View view) {


        // id is the tapped position; it matches msgList because msgList and the adapter are
        // cleared and appended together.
        MsgEntity item = msgList.get(id);
        markNoticeRead(item.getId(), view);

        Intent intent = new Intent(activity, LinkActivity.class);

        // The notice url is passed as both the url and html extras, along with its title.
        intent.putExtra("url", item.url);
        intent.putExtra("html", item.url);
        intent.putExtra("title", item.notify_title);

        startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases pullToRefreshBase) {
        // Pull-down always restarts from the first page; the page-1 branches in the success
        // callback then clear the old items.
        this.page = 1;
        requestMsgList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases pullToRefreshBase) {
        // Loads whatever page updatePagination left; no hasMore check is made here.
        requestMsgList();

    }

    private void updatePagination(MsgEntity data) {
        // Example with total 45 and pageSize 20: after page 1 the adapter holds 20, and 45 > 20,
        // so page becomes 2. After page 2 it holds 40, so page becomes 3. Page 3 brings 5, and 45
        // > 45 is false, so page stays 3 and the footer is told there is no more data.
        hasMore = data.getTotal() > adapter.getDataSize();

        if (hasMore) {
            page++;
        }
        if (!hasMore) {
            refreshView.setHasMoreData(false);
        }
    }

    private void appendMessages(List<MsgEntity> lists) {
        if (lists == null) {
            return;
        }
        // Page 1 replaces rather than appends, so a pull-down refresh does not duplicate rows.
        if (page == 1) {
            adapter.clearItems();
        }
        adapter.addItems(lists);
    }

    /**
     * Needs cacheKey from initData. Sets the retry action, shows the stored refresh time, then
     * triggers the refresh view's pull-down refresh for the first load instead of calling
     * requestMsgList directly.
     */
    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying from the failure view re-requests the current page, which is 1 whenever
                // the failure view is shown.
                requestMsgList();
            }
        });

        /* xml获取刷新时间 */
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0);
        if (this.refreshView != null) {
            // The stored value is in seconds, so it is converted to milliseconds for formatting.
            String timeLabel = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000L);
            refreshView.setLastUpdatedLabel(timeLabel);
        }

        //刷新加载更多设置
        refreshView.doPullRefreshing(true, 50);
    }

    protected void initData(Bundle savedInstanceState) {

        // The key is fixed, so this screen keeps one stored refresh time regardless of which
        // member is signed in.
        cacheKey = "ask_my_msg_info_list";
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0);

    }

    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle("我的消息");
        this.loadingView = (LoadingView) findView(R.id.ask_politics_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        this.refreshView = (PullToRefreshRecyclerView) this.findView(R.id.ask_politics);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        this.recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        // Loading more happens when scrolling reaches the end, not by pulling up; it arrives at
        // onPullUpToRefresh.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(
                new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new MsgAdapter(activity);

        // Row taps come back through onItemClick.
        adapter.setRefreshListener(this);
        recyclerView.setAdapter(adapter);

        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the request stored last, which is the list or read call started most
        // recently.
        cancelApiRequest(request);
    }

    /**
     * The label is built from milliseconds while the persisted value is whole seconds, matching
     * the multiply-by-1000 read in afterViewInit.
     */
    private void saveRefreshTime() {
        String timeLabel = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey(cacheKey, lastUpdateTime);
        refreshView.setLastUpdatedLabel(timeLabel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_ask_msg;
    }
}
