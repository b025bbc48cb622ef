/*
 * Shows the current member's subscription list in a pull-to-refresh list. Pull-down refresh and
 * the failure view's retry both call loadAttentionList, which replaces the adapter contents with
 * the whole fetched list. Pull-up never fetches; it only reports that the data is over. Each
 * finished request, successful or not, records a refresh time in seconds under cacheKey.
 * afterViewInit turns that time into the last-updated label, and reloadData uses it to decide
 * whether the list is stale. The pending request is kept in consultRequest so that pausing the
 * fragment or its tab can cancel it.
 */
package app.consult.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.consult.adapter.BrokeItemAdapter;
import app.consult.item.NewsItemViews;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeItemEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于加载我的订阅列表 Fragment
 *
 */

public class MyAttentionFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {

    private List<NewBrokeItem> items = new ArrayList<>();
    private BrokeItemAdapter adapter;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private LoadingView loadingView;
    private OpenCmsClient consultRequest;
    /**
     * Seconds since the epoch of the last finished load, or 0 if none was ever stored.
     */
    private long lastRefreshTime = 0;
    /**
     * Preference key under which the refresh time is saved.
     */
    private String cacheKey = "MY_ATTENTION_LIST";
    private String pageSource;
    private AccountEntity account = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_question_consult_two_fragment;
    }

    /**
     * Called for both outcomes before the list itself is updated, so the pull indicators stop even
     * on failure; a null entity leaves the has-more flag untouched.
     */
    private void onLoadComplete(NewsBrokeItemEntity entity) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        if (entity != null) {
            boolean hasNextPage = entity.isNextpage();
            if (!hasNextPage) {
                //没有更多的数据
                refreshList.setHasMoreData(false);
            }
        }
        saveRefreshTime();
    }

    /**
     * 获取数据
     */
    private void loadAttentionList() {
        // Skips a new request while one is shown as loading, so repeated pulls or retries do not
        // overlap.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        // Uses the member id read in initData; the returned client is kept so a pause can cancel
        // it.
        consultRequest = CTMediaCloudRequest.getInstance().requestConsultMyAttentionList(account.getMemberid(), NewsBrokeItemEntity.class, new CmsSubscriber<NewsBrokeItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsBrokeItemEntity data) {
                onLoadComplete(data);
                if (data.getItems() != null && data.getItems().size() > 0) {
                    loadingView.stopLoading();
                    // Clearing first makes each load replace the list rather than append to it.
                    adapter.clear();
                    List<NewBrokeItem> items = data.getItems();
                    adapter.addAll(items);
                } else {
                    loadingView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                onLoadComplete(null);
                loadingView.showFailedView();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshList() {
        loadAttentionList();
    }

    /**
     * 记录刷新状态
     */
    private void saveRefreshTime() {
        String updateTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds, while the label above is formatted from milliseconds.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastRefreshTime);
        refreshList.setLastUpdatedLabel(updateTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        // The whole list arrives in one request, so pulling up only ends the gesture, disables
        // further loading and shows a toast.
        refreshList.setHasMoreData(false);
        ToastUtils.show(currentActivity, getString(R.string.dataisover));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        refreshList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = AccountUtils.getAccountEntity(currentActivity);
        ConsultStartDataEntity consultStartData = null;
        // The start data and its page source are read only for an account with a non-empty member
        // id.
        if (account != null && !StringUtils.isEmpty(account.getMemberid())) {
            if (getArguments() != null) {
                consultStartData = (ConsultStartDataEntity) getArguments().getSerializable("startData");
                if (consultStartData != null) {
                    pageSource = consultStartData.getPageSource();
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadAttentionList();
            }
        });
        refreshList = (PullToRefreshListView) findView(R.id.my_question_ptrlv);
    }

    @Override
    protected void afterViewInit() {
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(this);
        adapter = new BrokeItemAdapter(currentActivity, items);
        listView = (ListView) refreshList.getRefreshableView();
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The saved seconds are multiplied by 1000 for formatting; with no saved value the label
        // is formatted from 0.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        if (null != refreshList) {
            String updateTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshList.setLastUpdatedLabel(updateTime);
        }
        // Starts a pull-down refresh once the list is set up, so the list begins loading without
        // user action.
        refreshList.doPullRefreshing(true, 50);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewBrokeItem item = (NewBrokeItem) adapter.getItem(position);
        ConsultNewsItem newsData = item;
        ((ConsultNewsItem) newsData).setPolitics_type(1);
        NewsItemViews.openNewsDetail(currentActivity, newsData, view);
    }

    /**
     * Fragment界面暂停时进行exit界面销毁进行网络请求的取消
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Cancels whatever request consultRequest last held; onTabPauseFragment does the same for
        // tab switches.
        cancelApiRequest(consultRequest);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        cancelApiRequest(consultRequest);
    }

    @Override
    public void reloadData() {
        if (refreshList != null) {
            long nowTime = System.currentTimeMillis() / 1000;
            // Refreshes only if the last load is more than 300 seconds old or never happened; for
            // example, lastRefreshTime 1000 with nowTime 1301 refreshes, while nowTime 1300 does
            // not.
            if (nowTime - lastRefreshTime > 5 * 60 || lastRefreshTime == 0) {
                refreshList.doPullRefreshing(true, 50);
            }
        }
    }
}
