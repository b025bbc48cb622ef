/*
 * Shows a paged news list for the content id passed in the intent, with pull-down refresh,
 * scroll-to-end loading and video playback in the rows, and opens the news detail screen on tap.
 * initData reads the title and content id and builds a per-list cache key, initView wires the
 * refresh view and adapter, and afterViewInit starts the first load. requestNewsList fills the
 * adapter for the current page, and updateHasMore advances page from the server's next-page flag.
 * The request field holds only the latest call, which onDestroy cancels, and onPause pauses the
 * shared video player.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.adapter.NewsListAdapter2;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.RecyclerViewVideoOnScrollListener;

public class ThreeCommonActivity extends BaseFragmentActivity implements
        PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener {

       
    private String contentId;
    private long lastUpdateTime = 0;

    private NewsListAdapter2 adapter;
    protected String cacheKey;
    private OpenCmsClient request;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private LoadingView loadingView;

    /**
     * Next page to request; pull-down resets it to 1, and it advances only when the server reports
     * a next page.
     */
    private int page = 1;
  

    private int pageSize = 20;
    /**
     * The server's last next-page flag; it gates onPullUpToRefresh so no request is sent past the
     * last page.
     */
    private boolean hasMore;
    private TitleView titleView;
    private String title;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Fetches page for contentId; the given context is handed to the subscriber.
     */
    private void requestNewsList(Context context) {
        request = CTMediaCloudRequest.getInstance().requestPoliticsList(contentId,
                page, pageSize, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(
                        context) {
                    @Override
                    public void onSuccess(NewsItemEntity data) {
                        loadingView.stopLoading();
                        stopRefresh(true);

                        // An empty or missing list stops here: page 1 shows the no-data view, and
                        // later pages leave page and hasMore unchanged.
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

                        // Page 1 replaces the rows so a refresh does not duplicate them; later
                        // pages append.
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        adapter.addItems(data.getLists());

                        updateHasMore(data.isNextpage());
                    }

                    @Override
                    public void onFailure(String error) {
                        stopRefresh(false);
                        {
                            // Only a failed first page shows the failure view, with no toast; a
                            // failed later page keeps page, so the next scroll asks for the same
                            // page again.
                            if (page == 1) {
                                loadingView.showFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Ends both animations because one callback serves pull-down and scroll loads; only success
     * stores a new refresh time.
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
        // Passes the tapped position together with the whole item list, so the detail screen
        // receives the list as well as the chosen item.
        ActivityUtils.startNewsDetailActivity(activity, id, adapter.getItems());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases pullToRefreshBase) {
        this.page = 1;
        requestNewsList(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases pullToRefreshBase) {
        // With no more data, the spinners are stopped and the footer is set to no-more-data
        // instead of sending a request.
        if (hasMore) {
            requestNewsList(activity);
        } else {
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
            refreshView.setHasMoreData(false);
        }
    }

    /**
     * Example with nextpage true on page 1 and false on page 2: after page 1, page becomes 2;
     * after page 2, page stays 2, hasMore is false, and onPullUpToRefresh refuses further loads.
     */
    private void updateHasMore(boolean has) {
        hasMore = has;
        if (has) {
            page++;
        }
        if (!has) {
            refreshView.setHasMoreData(false);
        }
    }

    /**
     * Needs cacheKey from initData. Sets the retry action for the failure view, shows the stored
     * refresh time, then triggers the refresh view's pull-down refresh for the first load.
     */
    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                requestNewsList(activity);
            }
        });

        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0);
        if (this.refreshView != null) {
            // The stored seconds are converted to milliseconds; lastUpdateTime is a long, so the
            // multiplication is done in long arithmetic.
            String timeLabel = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshView.setLastUpdatedLabel(timeLabel);
        }

        //刷新加载更多设置
        refreshView.doPullRefreshing(true, 50);
    }

    protected void initData(Bundle savedInstanceState) {

        // Reads the "tittle" extra; a missing value becomes an empty string so setTitle never gets
        // null.
        title = getIntent().getStringExtra("tittle")==null ? "" : getIntent().getStringExtra("tittle");
        contentId = getIntent().getStringExtra("contentid");
        // The key includes the content id, so each list keeps its own refresh time; content id
        // "12" gives "ask_news_list12".
        cacheKey = "ask_news_list" + contentId;
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0);
    }

    /**
     * Hides the layout's tittle text view and shows the title in the TitleView instead; scrolling
     * to the end, not pulling up, triggers loading more.
     */
    protected void initView() {
        ((TextView)this.findViewById(R.id.tittle)).setVisibility(View.GONE);
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(title);
        this.loadingView = (LoadingView) findView(R.id.ask_politics_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        this.refreshView = (PullToRefreshRecyclerView) this.findView(R.id.ask_politics);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        this.recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(
                new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new NewsListAdapter2(activity, recyclerView);

        adapter.setRefreshListener(this);
        recyclerView.setAdapter(adapter);

        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    /**
     * Persists whole seconds under cacheKey, while the label is formatted from milliseconds.
     */
    private void saveRefreshTime() {
        String timeLabel = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey(cacheKey, lastUpdateTime);
        refreshView.setLastUpdatedLabel(timeLabel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_ask_question;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player so row videos stop when the screen leaves the foreground.
        IjkVideoPlayerManager.getInstance().onPause();
    }
}
