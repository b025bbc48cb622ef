/*
 * Shows a two-column grid of bureaus fetched through the CMS client, with pull-to-refresh, a
 * stored last-refresh label and tap-through to a department question list. initData reads
 * arguments and the stored refresh time, initView wires the refresh view and adapter, and
 * afterViewInit starts a refresh on its own. Each refresh calls requestBureaus. On success it
 * stops the refresh indicators, saves the time, replaces the adapter list and advances page. On
 * failure it only stops the indicators and shows a toast.
 */
package app.lornerio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ask.ui.adapter.BureauAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.DepAskListActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.BaseBureausEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.BureausEntity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class BureauListFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener {


    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;

    private BureauAdapter adapter;
    /**
     * Starts at 1, is reset to 1 on pull-down and is incremented after each successful load.
     */
    private int page = 1;
    private List<BureausEntity> bureaus;
    private LoadingView loadingView;
    private String cityId;
    private String cityName;
    private int deptTypeId;
    private String deptTypeName;

    /**
     * Preference key under which the last refresh time is stored, in seconds.
     */
    protected String cacheKey;
    private long lastUpdateTime = 0;
    /**
     * Defaults to false; while false, pull-up completes at once and tells the refresh view there
     * is no more data.
     */
    private boolean hasMoreData;

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private OpenCmsClient request;


    /**
     * Both pull directions are completed because the caller does not track which one started the
     * request; the time is saved only on success, so a failed load keeps the previous label.
     */
    private void finishRefresh(boolean isLoadSuccess) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (isLoadSuccess) {
            saveRefreshTime();
        }
    }

    private void onPageLoaded(BaseBureausEntity entity) {
        page++;
        if (!hasMoreData) {
            refreshView.setHasMoreData(hasMoreData);
        }

    }


    private void requestBureaus() {
        request = CTMediaCloudRequest.getInstance().requestBureausCitylist(BaseBureausEntity.class,
                new CmsSubscriber<BaseBureausEntity>(currentActivity) {
                    @Override
                    public void onSuccess(BaseBureausEntity baseBureausEntity) {
                        // Indicators are stopped and the time saved before the list is replaced;
                        // page advances last.
                        finishRefresh(true);
                        updateBureaus(baseBureausEntity);
                        onPageLoaded(baseBureausEntity);
                    }


                    @Override
                    public void onFailure(String error) {
                        finishRefresh(false);
                        ToastUtils.show(getContext(), getString(R.string.load_fail));
                    }
                });
    }

    private void updateBureaus(BaseBureausEntity baseBureausEntity) {
        if (baseBureausEntity != null) {
            // The whole list is replaced, not appended; a null app list leaves the adapter showing
            // its previous contents.
            bureaus = baseBureausEntity.app;
            if (bureaus != null) {
                adapter.setList(bureaus);
            }
        }
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The stored value is in seconds: 5,000 ms becomes 5, and afterViewInit multiplies it back
        // by 1000 to format the label.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastUpdateTime);
        refreshView.setLastUpdatedLabel(label);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        if (hasMoreData) {
            requestBureaus();
        } else {
            this.refreshView.onPullDownRefreshComplete();
            this.refreshView.onPullUpRefreshComplete();
            this.refreshView.setHasMoreData(hasMoreData);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases pullToRefreshBase) {
        // Pull-down starts over from the first page.
        page = 1;
        requestBureaus();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late response from calling finishRefresh on the views of a
        // destroyed fragment.
        cancelApiRequest(request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_bureaus_fragment;
    }

    @Override
    protected void afterViewInit() {

        // A tap on the loading view's failure state retries the same request.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                requestBureaus();
            }
        });

        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        if (this.refreshView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            this.refreshView.setLastUpdatedLabel(label);
        }
        // Starts a refresh without user action so the grid fills on first display.
        refreshView.doPullRefreshing(true, 50);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "ask_bu_info_list";
        // Read here and again in afterViewInit, where it formats the initial label.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        // Missing keys fall back to empty strings or 0.
        if (getArguments() != null) {
            cityId = getArguments().getString("OneCityID", "");
            cityName = getArguments().getString("OneCityName", "");
            deptTypeId = getArguments().getInt("buerid", 0);
            deptTypeName = getArguments().getString("bur_name", "");
        }

    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        refreshView = (PullToRefreshRecyclerView) findView(R.id.bur_city_pl);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        // More items load by scrolling to the end rather than by a pull-up gesture.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));

        adapter = new BureauAdapter(currentActivity);
        // The fragment itself receives item taps through onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 2));
        recyclerView.setAdapter(adapter);
        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(int position, View view) {
        Intent intent = new Intent(currentActivity, DepAskListActivity.class);
        // position indexes bureaus, the same list last given to the adapter, so the tapped cell
        // and these extras refer to the same entry.
        intent.putExtra("dept_id", bureaus.get(position).dept_id);
        intent.putExtra("list_type", 1);// 1为部门列表传过去的id为部门id
        intent.putExtra("dept_name", bureaus.get(position).dept_name);
        intent.putExtra("area", bureaus.get(position).area);
        intent.putExtra("deptypeNme", deptTypeName);//一级菜单名字
        intent.putExtra("deptypeID", deptTypeId);//一级菜单ID
        // City and area names are sent empty from this screen.
        intent.putExtra("cityNmae", "");//城市名字
        intent.putExtra("areaName", "");//区县名字
        intent.putExtra("type", "buredeptlist");
        startActivity(intent);
    }
}
