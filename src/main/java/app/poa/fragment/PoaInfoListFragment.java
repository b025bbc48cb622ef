/*
 * Shows a paged list of information items for one content type, with a slide-news view as a fixed
 * header, and opens an item's detail when it is clicked. The first page loads directly in
 * afterViewInit. Pull-down resets pageNo to 1 and scroll-to-bottom loads the current pageNo; both
 * go through loadPage, whose callback records the refresh time and then clears, pages and fills
 * the adapter. The members are protected, so a subclass can change the request in requestList and
 * see each non-empty page in onItemsLoaded.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchInfoListEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import app.poa.adapter.InfoWithRecyclerAdapter;
import app.poa.adapter2.PoaNewsItems;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

public class PoaInfoListFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, LoadingView.FailedClickListener, RefreshRecyclerAdapter.RefreshListener {
    protected LoadingView loadingView;
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected InfoWithRecyclerAdapter adapter;
    protected BaseSlideNewsView slideNewsView;
    /**
     * Preferences key for the last refresh time; it is set in initData before being read there.
     */
    protected String cacheKey;
    protected int contentType;
    protected int pageNo = 1;
    protected int pageSize = 20;
    /**
     * Seconds since the epoch; 0 means no refresh has been recorded.
     */
    protected long lastRefreshTime = 0;

    // Refreshes when the last refresh is older than 300 seconds, never happened, or is forced
    protected void refreshIfStale(boolean force) {
        // Does nothing before initView has found the list. With lastRefreshTime 1000 and now 1200
        // the gap is 200 seconds, so only force triggers a refresh.
        if (refreshView == null) return;
        long now = System.currentTimeMillis() / 1000;
        if ((now - lastRefreshTime > 300L || lastRefreshTime == 0) || force) {
            refreshView.doPullRefreshing(true, 50L);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        pageNo = 1;
        loadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

    protected void requestList(CmsBackgroundSubscriber<POASearchInfoListEntity> callback) {
        CTMediaCloudRequest.getInstance().requestPOAInfoList(AccountUtils.getMemberId(currentActivity), contentType, "", pageNo, pageSize, POASearchInfoListEntity.class, callback);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Runs on every successful response, even an empty one, before the items are examined. Showing
     * success first lets loadPage switch to the empty state afterwards for an empty first page.
     */
    protected void onRefreshDone() {
        loadingView.showSuccess();
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        String lastDate = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastRefreshTime);
        refreshView.setLastUpdatedLabel(lastDate);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "poa_info_list";
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, contentType stays 0.
            this.contentType = bundle.getInt("content_type");
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        PoaNewsItems.openNewsDetail(currentActivity, adapter.getItem(position), v);
    }

    @Override
    protected void initView(View view) {
        refreshView = (PullToRefreshRecyclerView) findView(R.id.newslistview);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        // The slide view is wrapped in a LinearLayout before it is added as the list header.
        slideNewsView = new FiveSlideNewsView(currentActivity);
        LinearLayout slideContainer = new LinearLayout(currentActivity);
        slideContainer.addView(slideNewsView);
        recyclerView.addHeaderView(slideContainer);
        adapter = new InfoWithRecyclerAdapter(currentActivity, recyclerView);
        adapter.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        if (refreshView != null) {
            String lastDate = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(lastDate);
        }
        // Skips the initial load when the loading view is already in its loading state.
        if (!loadingView.isLoading()) {
            loadingView.showLoading();
            loadPage();
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Requests the current pageNo without checking for more pages; the list stops offering
        // more once a response reports no next page.
        loadPage();
    }

    @Override
    public void onFailedClick() {
        // Clearing the time and forcing the refresh makes the retry run regardless of age, and
        // showSuccess hides the failure view first.
        lastRefreshTime = 0;
        loadingView.showSuccess();
        refreshIfStale(true);
    }

    protected void loadPage() {
        requestList(new CmsBackgroundSubscriber<POASearchInfoListEntity>(currentActivity) {
            @Override
            public void onSuccess(POASearchInfoListEntity poaSearchInfoListEntity) {
                onRefreshDone();
                if (poaSearchInfoListEntity != null && poaSearchInfoListEntity.getData() != null && poaSearchInfoListEntity.getData().size() > 0) {
                    // Page 1 clears before the paging step, and pageNo advances only when another
                    // page exists. For example, page 1 with a next page clears, sets pageNo to 2
                    // and appends.
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    if (poaSearchInfoListEntity.isNextpage()) {
                        pageNo++;
                    } else {
                        refreshView.setHasMoreData(false);
                    }
                    // The hook sees the items before the adapter adds them.
                    onItemsLoaded(poaSearchInfoListEntity.getData());
                    adapter.addAll(poaSearchInfoListEntity.getData());
                } else {
                    // A null or empty later page changes nothing, so the shown rows and pageNo
                    // stay.
                    if (pageNo == 1) {
                        loadingView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // A failure stops the indicators without saving a refresh time.
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
                if (pageNo == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }

    protected void onItemsLoaded(List<POAInfoItemEntity> items) {

    }
}
