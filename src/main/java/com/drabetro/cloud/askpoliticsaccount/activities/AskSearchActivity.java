/*
 * A search screen for consult items: each keyword the search view submits is sent as a paged
 * request, and the results fill a pull-to-refresh list. The field page holds the next page to
 * fetch. A new keyword or a pull-down resets it to 1, and each successful response with a next
 * page moves it on by one. The first page clears the adapter, while later pages are appended to
 * it. The time of the last successful refresh is kept in seconds under cacheKey and shown as the
 * list's "last updated" label.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.View;

import app.ask.ui.adapter.RightNewsAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.view.AskSearchView;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import app.news.link.LinkLauncher;
import app.store.NewsReadUtils;

import java.util.List;

public class AskSearchActivity extends BaseFragmentActivity implements PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener, AskSearchView.SearchViewListener {
    private LoadingView loadingView;
    private PullToRefreshRecyclerView pullRefreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private RightNewsAdapter adapter;
    /**
     * Preference key under which the last successful refresh time is stored.
     */
    protected String cacheKey;
    /**
     * Stored in seconds, so any code that formats it must multiply by 1000 first.
     */
    private long lastUpdateTime = 0;
    /**
     * The next page to request, starting at 1. It only grows in updatePageState and is reset to 1
     * by a new search or a pull-down.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Starts empty, so a retry or refresh before the first search sends an empty keyword.
     */
    private String keyword = "";
    private boolean hasNextPage;
    private AskSearchView searchView;
    /**
     * Only the latest request is held, because each call to requestSearch overwrites it, so
     * onDestroy cancels just that one.
     */
    private OpenCmsClient searchRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_searck_activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "ask_my_search_list";
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0L);

    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.ask_politics_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        pullRefreshView = (PullToRefreshRecyclerView) findView(R.id.ask_politics);
        pullRefreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerViewWithHeaderFooter) pullRefreshView.getRefreshableView();
        // Pulling up is turned off, so further pages come through scroll loading, which leads to
        // onPullUpToRefresh.
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);
        pullRefreshView.setOnRefreshListener(this);
        pullRefreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new RightNewsAdapter(activity);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        searchView = (AskSearchView) findView(R.id.search_view);
        searchView.setSearchViewListener(this);
        searchView.attachResultList(recyclerView, adapter);

    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                requestSearch(keyword);
            }
        });
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0L);
        if (pullRefreshView != null) {
            // The stored value is in seconds and the formatter takes milliseconds. For example, a
            // stored 5 becomes 5000.
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000L);
            pullRefreshView.setLastUpdatedLabel(label);
        }
    }


    @Override
    public void onCancelSearch() {
    }

    @Override
    public void onSearch(String keyword) {
        this.keyword = keyword;
        // A new keyword starts from the first page, so showItems clears the old results instead of
        // appending to them.
        page = 1;
        requestSearch(this.keyword);
    }

    @Override
    public void onClearSearch() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(searchRequest);
    }

    /**
     * Both the pull-down and the pull-up indicators are closed, because the same request serves
     * both gestures. The refresh time is saved only on success.
     */
    private void finishRefresh(boolean success) {
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    private void updatePageState(ConsultListDataEntity entity) {
        // The assignment also records hasNextPage for onPullUpToRefresh. The page is advanced only
        // when the server reports more, so the next scroll load asks for the following page.
        if (hasNextPage = entity.isNextpage()) {
            page++;
        }
        pullRefreshView.setHasMoreData(hasNextPage);

    }

    private void showItems(List<ConsultNewsItem> items) {
        if (items != null) {
            // This check must run before updatePageState raises page, which is why onSuccess calls
            // showItems first.
            if (page == 1) {
                adapter.clearList();

            }
            adapter.appendToList(items);

        }
    }

    private void requestSearch(String keyword) {
        searchRequest = CTMediaCloudRequest.getInstance().requestConsultSearchList(pageSize, page, keyword, ConsultListDataEntity.class, new CmsSubscriber<ConsultListDataEntity>(this) {
            @Override
            public void onSuccess(ConsultListDataEntity consultListDataEntity) {
                loadingView.stopLoading();
                finishRefresh(true);
                // For an empty or null result, the empty view appears only on the first page. On
                // later pages the list stays as it is, and page and hasNextPage keep their earlier
                // values.
                if (consultListDataEntity == null || consultListDataEntity.getData() == null || consultListDataEntity.getData().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    }
                    return;
                }
                showItems(consultListDataEntity.getData());
                updatePageState(consultListDataEntity);
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                // A failed later page leaves the shown list in place. Only a failed first page
                // replaces it with the failure view, whose click listener retries with the current
                // page and keyword.
                if (page == 1) {
                    loadingView.showFailed();
                }

            }
        });
    }


    private void saveRefreshTime() {
        String updateLabel = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The time is kept in whole seconds. For example, 5500 ms is stored as 5.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey(cacheKey, lastUpdateTime);
        pullRefreshView.setLastUpdatedLabel(updateLabel);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        // A pull-down reloads from page 1 with the current keyword, which clears and refills the
        // list.
        page = 1;
        requestSearch(keyword);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        if (hasNextPage) {
            requestSearch(keyword);

        } else {
            // With no next page, both indicators are closed and "more data" is turned off without
            // sending a request.
            pullRefreshView.onPullDownRefreshComplete();
            pullRefreshView.onPullUpRefreshComplete();
            pullRefreshView.setHasMoreData(false);
        }
    }

    @Override
    public void onItemClick(int position, View itemView) {
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
            // The position indexes the adapter's list directly. The cast assumes every entry is a
            // ConsultNewsItem.
            ConsultNewsItem item = (ConsultNewsItem) adapter.getList().get(position);
            item.setIsReaded(1);
            // The item is marked read both on the object and through the "PLATFORM"-prefixed
            // content id, so the row shows as read before the link opens.
            NewsReadUtils.markViewReadedById(activity, itemView, "PLATFORM" + item.getContentid());
            LinkLauncher.openLinkActivity(activity, item.getUrl(), item.getTitle(), item.getThumb());
        }

    }
}
