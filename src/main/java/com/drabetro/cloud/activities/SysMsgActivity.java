/*
 * Shows a paged list of system messages for the current member in a pull-to-refresh list. Pulling
 * down resets to page 1 and replaces the adapter's data. Pulling up requests the page that
 * updatePaging has already advanced to and appends it. A LoadingView covers the first load and
 * shows the no-data or failed state, and its retry goes through the same requestData path. The
 * time of the last successful refresh is saved in seconds under one preference key and shown as
 * the refresh label.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import app.adapter.SysMsgAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.SysMsgListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

public class SysMsgActivity  extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, LoadingView.FailedClickListener, RefreshRecyclerAdapter.RefreshListener {

    private TitleView titleView;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private LoadingView loadingView;
    private SysMsgAdapter adapter;
    /**
     * Page the next request will fetch, not the last page loaded; updatePaging increments it after
     * each page that has a successor.
     */
    protected int pageNum = 1;
    protected int pageSize = 20;
    /**
     * Stays true until the first successful response and decides whether empty or failed results
     * show full-screen states; a failure leaves it true, so a retry still shows the loading view.
     */
    private boolean firstLoad = true;
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.titleView);
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pullRefresh);
        loadingView = (LoadingView) findView(R.id.loadingView);
        titleView.setTitle(R.string.sys_msg);
        recyclerView = refreshView.getRefreshableView();
        refreshView.setOnRefreshListener(this);
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(false);
        adapter=new SysMsgAdapter(this);
        adapter.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // stored in seconds
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("SYS_MSG_REFRESH_KEY", 0L);
        // Converts the stored seconds to milliseconds, e.g. 90 becomes 90000; when nothing was
        // saved, the default 0 is formatted.
        String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        refreshView.setLastUpdatedLabel(label);
        requestData();
    }

    @Override
    public void onClick(View v) {

    }

    private void finishRefresh(boolean isSave) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if(isSave) {
            saveRefreshTime();
        }
    }

    private void requestData() {
        // Returns early while the loading view reports it is still loading, so repeated retries
        // during that state do not start overlapping requests.
        if(loadingView.isLoading()) {
            return;
        }
        if(firstLoad) {
            pageNum = 1;
            loadingView.startLoading();
        } else {
            // Later loads rely on the list's own refresh header and footer rather than the
            // full-screen loading view.
            loadingView.setVisibility(View.GONE);
        }
        CTMediaCloudRequest.getInstance().requestSysMsgData(AccountUtils.getMemberId(this),pageNum, pageSize, SysMsgListEntity.class, new CmsSubscriber<SysMsgListEntity>(this) {
            @Override
            public void onSuccess(SysMsgListEntity result) {
                // The refresh time is saved on every successful response, including an empty one.
                finishRefresh(true);
                if(result != null && result.getData() != null && result.getData().size() != 0) {
                    loadingView.stopLoading();
                    List<SysMsgListEntity.Data> list = result.getData();
                    // Page 1 means a fresh load or a pull-down, which resets pageNum before the
                    // request.
                    if(pageNum == 1) {
                        adapter.replaceData(list);
                    } else {
                        adapter.appendData(list);
                    }
                    updatePaging(result);
                } else {
                    // An empty later page only stops loading and skips updatePaging, so pageNum
                    // and the pull-up setting stay as they were.
                    if(firstLoad) {
                        loadingView.showNoData();
                    } else {
                        loadingView.stopLoading();
                    }
                }
                firstLoad = false;
            }

            @Override
            public void onFailure(String message) {
                // A failure saves no time and leaves pageNum unchanged, so the next pull retries
                // the same page.
                finishRefresh(false);
                if(firstLoad) {
                    loadingView.showFailed();
                } else {
                    loadingView.stopLoading();
                }
            }
        });
    }

    @Override
    public void onItemViewClick(int position, View view) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        pageNum = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // No increment here, because updatePaging already advanced pageNum after the previous
        // page.
        requestData();
    }

    @Override
    public void onFailedClick() {
        requestData();
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds to match the multiplication by 1000 in afterViewInit.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("SYS_MSG_REFRESH_KEY", lastRefreshTime);
        refreshView.setLastUpdatedLabel(label);
    }

    protected void updatePaging(SysMsgListEntity datas) {
        // Pages 1 of 3 raises pageNum to 2 and keeps pull-up on; page 3 of 3 turns it off. The
        // increment starts from pageNum, not from the server's current page.
        if(datas.getCurrent_page() < datas.getTotal_page()) {
            pageNum++;
            refreshView.setHasMoreData(true);
            refreshView.setPullLoadEnabled(true);
        } else {
            refreshView.setHasMoreData(false);
            refreshView.setPullLoadEnabled(false);
        }
    }
}
