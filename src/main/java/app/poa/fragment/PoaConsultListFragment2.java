/*
 * Keyword-search variant of the consult list. Each page is requested from the political-account
 * consult search, using the keyword from the fragment arguments. The loaded items are tagged with
 * that keyword for highlighting and added to the inherited adapter. loadPage drives this flow
 * through requestSearch and its subscriber, which replaces rows on the first page, advances
 * nextPage or turns off further loading. A pull-down gesture never reloads; data is fetched again
 * only through reloadFirstPage while the list is empty.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import app.consult.adapter.ConsultNewsAdapter;
import app.consult.item.NewsItemViews;

import java.util.List;

public class PoaConsultListFragment2 extends PoaConsultListFragment implements RefreshRecyclerAdapter.RefreshListener,
        PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, OnSingleTouchListener {

    /**
     * Re-read from the arguments on every request and copied onto each loaded item as its
     * highlight word.
     */
    protected String keyWord;
    /**
     * initData overwrites this, so the initializer value holds only until that call.
     */
    protected String cacheKey2 = "POA_CONSULT_LIST";

    @Override
    protected ConsultNewsAdapter createAdapter() {
        return new ConsultNewsAdapter(currentActivity);
    }

    @Override
    public void onItemClick(int position, View view) {
        ConsultNewsItem item = adapter.getItem(position);
        NewsItemViews.openNewsDetail(currentActivity, item, view);
    }

    @Override
    protected void onNewsLoaded(List<ConsultNewsItem> newsList) {
        // A null or empty page leaves nothing to tag.
        if (null == newsList || newsList.size() <= 0){
            return;
        }

        for (ConsultNewsItem item: newsList) {
            item.highlightWord = keyWord;
        }
    }

    public void clearList() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    protected void loadPage(int pageNo) {
        loadingView.showSuccess();
        requestSearch(pageNo, new CmsSubscriber<POASearchResultListEntity>(currentActivity) {
            @Override
            public void onSuccess(POASearchResultListEntity entity) {
                finishRefresh();
                // A missing level anywhere in the response, or an empty page, shows the no-data
                // view and returns without touching the rows already in the adapter.
                if ((null == entity) || (null == entity.getPolitics()) || null == entity.getPolitics().getData() || entity.getPolitics().getData().size() <= 0){
                    loadingView.showNoData();
                    return;
                }
                loadingView.showSuccess();

                // Tagging runs before addAll, so the rows are already highlighted when they are
                // bound.
                onNewsLoaded(entity.getPolitics().getData());
                // Only a first-page load replaces the existing rows; every later page is appended.
                if (nextPage == 1) {
                    adapter.clear();
                }
                adapter.addAll(entity.getPolitics().getData());
                // Example: page 1 with a next page sets nextPage to 2. A response without one
                // disables loading more instead.
                if (entity.getPolitics().isNextpage()) {
                    nextPage = pageNo + 1;
                } else {
                    refreshView.setHasMoreData(false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                finishRefresh();
                loadingView.showFailed();
            }
        });
    }

    protected void requestSearch(int pageIndex, CmsSubscriber<POASearchResultListEntity> subscriber){
        if (null != getArguments()) {
            keyWord = getArguments().getString("keyWord");
        }
        // Requests a fixed page size of 15 items, for the current account's member id.
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultPolitics(
                AccountUtils.getMemberId(currentActivity),
                keyWord,
                15,
                pageIndex,
                POASearchResultListEntity.class,
                subscriber);
    }

    public void reloadFirstPage() {
        // Loads only while the list is empty, so calling this again after results arrive does
        // nothing.
        if (adapter != null && adapter.getDataSize() == 0) {
            askQuestionsLayout.setVisibility(View.GONE);
            loadPage(1);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Gives this keyword search its own key in place of the field's default value.
        cacheKey2 = "KEYWORD_POA_CONSULT_LIST";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hidden after super.initView so the ask-questions entry stays off the search results.
        askQuestionsLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_news_list_fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> bases) {
        // Ends both refresh indicators at once without requesting data, so a pull gesture never
        // starts a reload.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }
}
