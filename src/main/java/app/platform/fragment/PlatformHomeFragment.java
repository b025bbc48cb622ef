/*
 * Shows one account's content in a two-column staggered grid that is paged by scrolling: the first
 * page comes from afterViewInit, later pages from onLoadMore, and both go through loadData. Every
 * response updates the shared page counter and the noMoreData flag, which together decide what the
 * next request asks for and whether load-more stays on. Tapping a tile marks it as read and opens
 * its detail screen. The shared video player is paused whenever the fragment or its tab is paused.
 */
package app.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.PlatformWaterfallAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItemListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.IjkVideoPlayerManager;

import java.util.List;

public class PlatformHomeFragment extends BaseFragment implements BaseRecyclerAdapter.ItemClickListener,
        OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PlatformWaterfallAdapter adapter;
    private OpenCmsClient apiRequest;

    private LoadingView loadingView;

    /**
     * One-based page number for the next request. It is reset to 1 before a full reload and
     * advanced only after a non-empty response.
     */
    private int page = 1;
    private int pageSize = 20;
    private String accountId;
    private String categoryId;
    private String categoryName;
    /**
     * Set once a response reports no next page. After that, onLoadMore ends the load without a
     * request until notifyDataSetChanged clears the flag.
     */
    private boolean noMoreData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        accountId = bundle.getString("accountId");
        categoryId = bundle.getString("categoryId");
        categoryName = bundle.getString("categoryName");
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        // Pull-down refresh is turned off, so onRefresh is never used; paging happens only through
        // load-more at the bottom.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PlatformWaterfallAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadingView = (LoadingView) findView(R.id.loading_view);
    } 

    @Override
    protected void afterViewInit() {
        // Retrying after a failure restarts from page 1, because a failure on page 1 is the only
        // case that shows the failed state.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadData(true);
            }
        });

        // Skips the first load when the adapter already has rows, for example when the view is
        // rebuilt and the adapter still holds data.
        if (adapter.getItemCount() <= 0) {
            page = 1;
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (noMoreData) {
            // Passing false ends the load-more animation as unsuccessful without sending a
            // request.
            refreshLayout.finishLoadMore(false);
        } else {
            loadData(false);
        }
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The page advances only while the adapter holds rows. After the first page of 20 rows page
     * goes from 1 to 2, and the next load-more asks for page 2.
     */
    private void advancePage() {
        if (hasItems()) {
            page++;
        }
    }

    private void bindList(PlatformItemListEntity contentData) {
        if (contentData == null) {
            return;
        }

        List<PlatformItem> items = contentData.getData();

        // Page 1 replaces the adapter contents, while later pages are appended.
        if (page == 1) {
            adapter.setItems(currentActivity, items);
        } else {
            adapter.addItems(items);
        }

        if (!contentData.isNextpage()) {
            noMoreData = true;
            refreshLayout.setEnableLoadMore(false);
        } else {
            // Load-more is turned back on here because an earlier last page may have turned it off
            // before a reload from notifyDataSetChanged.
            refreshLayout.setEnableLoadMore(true);
        }
    }

    private boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    /**
     * isNormal marks a full-screen load that drives the loading view; false marks a quiet
     * load-more. A full load is dropped while the loading view is already busy, so repeated
     * triggers do not send duplicate requests.
     */
    private void loadData(final boolean isNormal) {
        if (isNormal) {
            if (loadingView.isLoading()) {
                return;
            }
            loadingView.startLoading();
        }

        // The handle is kept so onDestroy can cancel the request in flight. Each call overwrites
        // it, so only the latest request is tracked.
        apiRequest = CTMediaCloudRequest.getInstance().requestOAPersonalPage(AccountUtils.getMemberId(currentActivity),
                page, pageSize, accountId, categoryId, PlatformMainEntity.class, new CmsSubscriber<PlatformMainEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformMainEntity result) {
                        finishRefresh();
                        // An empty or missing list counts as no data. The page does not advance,
                        // so the next load-more asks for the same page again.
                        if (result == null || result.getContent() == null || result.getContent().getData() == null
                                || result.getContent().getData().size() <= 0) {
                            if (isNormal) {
                                loadingView.showNoData();
                            } else {
                                loadingView.stopLoading();
                            }
                            return;
                        }
                        loadingView.stopLoading();
                        // Clearing before binding means a reload from page 1 never mixes in rows
                        // from the earlier list.
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        bindList(result.getContent());
                        advancePage();
                    }

                    @Override
                    public void onFailure(String t) {
                        // On page 1 the failed view offers a retry. On later pages the list stays
                        // visible and only the load-more spinner is stopped.
                        if (page == 1) {
                            loadingView.showFailed();
                        } else {
                            loadingView.stopLoading();
                            finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        PlatformItem item = (PlatformItem) adapter.getItems().get(position);
        if (item != null) {
            // The read flag is set on the item object held by the adapter, so it stays set while
            // the adapter keeps that item.
            item.setIsReaded(1);
            openDetail(item.getContentId());
        }
    }

    private void openDetail(String contentId) {
        Intent intent = new Intent(currentActivity, PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    /**
     * Called from outside to reload from scratch: it clears the end-of-list flag and loads page 1
     * with the full-screen loading view. It does nothing before initView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            noMoreData = false;
            page = 1;
            loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(apiRequest);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pauses the shared video player so playback started from a tile stops when this fragment
        // goes to the background.
        IjkVideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        IjkVideoPlayerManager.getInstance().onPause();
    }
}
