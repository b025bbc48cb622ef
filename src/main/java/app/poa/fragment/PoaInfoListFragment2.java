/*
 * Shows keyword search results of information items by reusing the parent list fragment and
 * swapping in a search request. loadPage sends requestInfo, which reads the "keyWord" argument on
 * each call and passes the current page. onSuccess then tags each item with that keyword for
 * highlighting and appends the items to the adapter. Pull-down refresh only closes the refresh
 * indicators without reloading, so new data comes from refreshFirstPage or further loadPage calls.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

public class PoaInfoListFragment2 extends PoaInfoListFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
        LoadingView.FailedClickListener, RefreshRecyclerAdapter.RefreshListener {

    /**
     * Set by requestInfo from the arguments and copied onto items in onItemsLoaded, so items from
     * a page carry the keyword that page was requested with.
     */
    protected String keyWord;

    /**
     * Marks every item in place with the search keyword; a null or empty list is skipped.
     */
    @Override
    protected void onItemsLoaded(List<POAInfoItemEntity> poaInfoList) {
        if (null == poaInfoList || poaInfoList.size() <= 0){
            return;
        }
        for (POAInfoItemEntity item: poaInfoList) {
            item.highlightWord = keyWord;
        }
    }

    public void clearInfoList() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Loads only while the adapter is empty, so repeated calls after data has arrived do not add
     * duplicate first pages.
     */
    public void refreshFirstPage() {
        if (adapter != null && adapter.getDataSize() == 0) {
            loadPage();
        }
    }

    protected void requestInfo(CmsBackgroundSubscriber<POASearchResultListEntity> subscriber) {
        // Without arguments there is no keyword to search, so the empty state is shown and no
        // request is made.
        if (null == getArguments()) {
            loadingView.showNoData();
            return;
        }
        keyWord = getArguments().getString("keyWord");
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultInformation(
                AccountUtils.getMemberId(currentActivity),
                keyWord,
                pageSize,
                pageNo,
                POASearchResultListEntity.class,
                subscriber);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The last refresh time is read back under this key, defaulting to 0 when nothing was
        // saved.
        cacheKey = "keyword_poa_info_list";
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> bases) {
        // Both indicators are closed because pull-down here starts no request that would close
        // them later.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    @Override
    protected void loadPage() {
        requestInfo(new CmsBackgroundSubscriber<POASearchResultListEntity>(currentActivity) {
            @Override
            public void onSuccess(POASearchResultListEntity entity) {
                onRefreshDone();
                // An empty or missing page shows the no-data view only on the first page; on later
                // pages the list is left as it is.
                if ((null == entity) || (null == entity.getInformation()) || null == entity.getInformation().getData() || entity.getInformation().getData().size() <= 0){
                    if (pageNo == 1) {
                        loadingView.showNoData();
                    }
                } else {
                    // The page counter moves only when the server reports a next page; otherwise
                    // scroll loading is switched off.
                    if (entity.getInformation().isNextpage()) {
                        pageNo += 1;
                    } else {
                        refreshView.setHasMoreData(false);
                    }
                    onItemsLoaded(entity.getInformation().getData());
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(entity.getInformation().getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure closes both indicators; the failed view replaces the list only when the
                // first page could not load.
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
                if (pageNo == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }
}
