/*
 * Shows a pull-to-refresh list of reports for one menu category, or for the signed-in member when
 * the isMyBroke argument is set, loading them from CTMediaCloudRequest fifteen at a time. A
 * pull-down, or a pull-up before anything has loaded, fetches page one and replaces the list;
 * later pull-ups request the next page until pageCount is reached. The loading flag keeps one
 * request in flight, and finishRefresh clears it, ends both refresh indicators and records the
 * refresh time. reloadData repeats the first-page refresh only after five minutes, and openDetail
 * opens a tapped report.
 */
package app.broke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.BrokeItemEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.broken.views.BrokeHeaderView;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter.RefreshListener;

import app.broke.list.BrokeItemAdapter;
import app.store.NewsReadUtils;

import java.util.List;

public class BrokeContentFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, RefreshListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter listView;
    private BrokeItemAdapter adapter;
    /**
     * Set by reloadData and cleared in finishRefresh, so reloadData cannot start a second refresh
     * while one runs.
     */
    private boolean refreshing;
    private int pageCount;
    private BrokeMenuItem menuItem;
    private NewsBrokeSettingItem settingItem;
    private LoadingView loadingView;
    private BrokeHeaderView headerBar;
    private boolean loading = false;
    /**
     * Seconds since the epoch of the last finished load, also persisted under refreshTimeKey,
     * which is a constant shared by every instance.
     */
    private long lastRefreshTime = 0L;

    /**
     * Next page to request, not the last one loaded: after page 1 returns items it becomes 2, and
     * it only advances on a non-empty result.
     */
    private int page = 1;
    private int pageSize = 15;
    private final String refreshTimeKey = "broke_refresh_time";
    private boolean myBroke = false;

    private String memberId = null;

    /**
     * Runs on success and on failure. The has-more flag changes only when data is present, so a
     * failed load leaves it as it was, while the refresh time is saved either way and restarts
     * reloadData's five-minute window.
     */
    private void finishRefresh(BrokeItemEntity data) {
        loading = false;
        refreshing = false;
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if(data != null){
            if (!data.isNextpage()) {
                refreshView.setHasMoreData(false);
            }else {
                refreshView.setHasMoreData(true);
            }
        }

        saveRefreshTime();
    }

    /**
     * Caches the first non-null member id; while no account exists it returns null and asks again
     * on the next call.
     */
    private String getMemberId(){
        if(memberId != null){
            return memberId;
        }
        AccountEntity accountModel = AccountUtils.getAccountEntity(currentActivity);
        if(accountModel != null){
            memberId = accountModel.getMemberid();
        }
        return memberId;
    }

    /**
     * A call made while a request is pending is dropped, not queued. Without a menu item the id
     * "-1" is sent.
     */
    private void loadData(final boolean firstPage, final int page) {
        if (loading) {
            return;
        }
        loading = true;
        if(myBroke){
            memberId = getMemberId();
        }

        final String menuId = (menuItem != null) ? menuItem.getId() : "-1";
        CTMediaCloudRequest.getInstance().requestBrokeData(page, pageSize, menuId,memberId,myBroke,BrokeItemEntity.class,new CmsSubscriber<BrokeItemEntity>(currentActivity){
            @Override
            public void onSuccess(BrokeItemEntity data) {
                finishRefresh(data);
                if(!myBroke){
                    headerBar.bindMenu(menuItem);
                }else {
                    headerBar.setVisibility(View.GONE);
                }

                if (firstPage) {
                    // Ceiling of total / pageSize: total 31 gives 31 / 15 + 1 = 3, total 30 gives
                    // 2, total 0 gives 0.
                    pageCount = (data.getTotal() % pageSize == 0) ? data.getTotal() / pageSize :data.getTotal() / pageSize+ 1;
                    if (data.getList() != null && data.getList().size() > 0) {
                        BrokeContentFragment.this.page = page + 1;
                        adapter.clear();
                        List<BrokeItem> list = data.getList();
                        adapter.appendToList(list);
                        loadingView.loadSuccess();
                    } else {
                        // An empty first page still counts as loaded while the menu header is
                        // showing, so the no-data view appears only when the header is hidden too.
                        if(headerBar.getVisibility() == View.VISIBLE){
                            loadingView.loadSuccess();
                        }else {
                            loadingView.showNoData();
                        }
                    }
                }else {
                    if (data.getList() != null && data.getList().size() > 0) {
                        BrokeContentFragment.this.page = page + 1;
                        List<BrokeItem> list = data.getList();
                        adapter.appendToList(list);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(null);
                ToastUtils.show(currentActivity,message);
                loadingView.loadFailed();
            }
        });
    }

    private void loadFirstPage() {
        loadData(true, 1);
    }

    /**
     * Stores seconds in lastRefreshTime and preferences but builds the label from the millisecond
     * clock; initView multiplies the stored value by 1000 to rebuild that label.
     */
    private void saveRefreshTime() {
        String lastUpdateAt = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(refreshTimeKey, lastRefreshTime);
        refreshView.setLastUpdatedLabel(lastUpdateAt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broke_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuItem = (BrokeMenuItem) bundle.getSerializable("menuItem");
            settingItem = (NewsBrokeSettingItem) bundle
                    .getSerializable("settingsEntity");
            myBroke = bundle.getBoolean("isMyBroke");
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Clearing the time lets reloadData refresh at once until the next load saves a
                // new time.
                lastRefreshTime = 0L;
                if (!loading) {
                    loadingView.startLoading();
                    loadData(true, 1);
                }
            }
        });

        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_recyclerview);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        listView = refreshView.getRefreshableView();

        // The header bar is wrapped in a LinearLayout and added as the list header; loadData later
        // either binds the menu to it or hides it.
        LinearLayout layout = new LinearLayout(currentActivity);
        headerBar = new BrokeHeaderView(currentActivity);
        layout.addView(headerBar);
        listView.addHeaderView(layout);
        adapter = new BrokeItemAdapter(currentActivity, settingItem,myBroke);
        adapter.setRefreshListener(this);
        listView.setAdapter(adapter);

        long time = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshTimeKey, 0L);
        lastRefreshTime = time;
        if (refreshView != null) {
            String lastUpdateAt = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(lastUpdateAt);
        }
        loadingView.startLoading();
        refreshView.doPullRefreshing(true, 50);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // page above 1 means page - 1 pages are shown: with page 3 and pageCount 3, page 3 is
        // requested; with pageCount 2, loading stops and the end-of-data toast shows. page 1 means
        // nothing has loaded yet, so page one is fetched.
        if (page > 1) {
            int currentPageNum = page - 1;
            if (currentPageNum < pageCount) {
                loadData(false, page);
            } else {
                // No request is made on this path, so the flag and indicators that finishRefresh
                // would reset are reset here directly.
                loading = false;
                this.refreshView.onPullDownRefreshComplete();
                this.refreshView.onPullUpRefreshComplete();
                this.refreshView.setHasMoreData(false);
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.dataisover));
            }
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void reloadData() {
        if (refreshView != null && !refreshing) {
            long time = System.currentTimeMillis() / 1000 - lastRefreshTime;
            // Elapsed seconds are compared with 300: last refresh at 1000 and now 1200 gives 200,
            // so nothing happens; a stored time of 0 refreshes regardless.
            if (time > 60 * 5 || lastRefreshTime == 0L) {
                refreshing = true;
                refreshView.doPullRefreshing(true, 50);
            }
        }
    }

    @Override
    public void openDetail(int position, View view) {
        BrokeItem item = adapter.getItem(position);
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            NewsReadUtils.markViewReadedById(currentActivity, view, item.getReportid());
            Intent intent = new Intent(currentActivity, BrokeDetailActivity.class);
            item.setBrand_id(menuItem.getId());
            intent.putExtra("entity", item);
            intent.putExtra("settingsEntity", settingItem);
            intent.putExtra("isMyBroke",myBroke);
            intent.putExtra("pageSource",menuItem.getPageSource()+"/"+item.getTitle());
            currentActivity.startActivity(intent);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
        }
    }

    @Override
    public void onClick(View v) {

    }
}
