/*
 * Shows a paged, three-column grid of platform accounts that the user can subscribe to. The
 * intent's "type" picks the request filter: "isChooice" sends "1" with no area, "isInfluence"
 * sends "0" with no area, and any other value sends "0" with the intent's area_id. Pulling down
 * resets page to 1, scrolling loads the next page, and appendPlatforms replaces or extends the
 * shared platforms list that the adapter draws. Subscribing needs a login and then updates the
 * item in place. Tapping an item opens its detail screen, and the last refresh time is kept in
 * XmlUtils storage.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.PlatformDetailAdapter;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.GridViewWithHeaderAndFooter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class NewPickListActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<GridViewWithHeaderAndFooter>,
        PlatformDetailAdapter.SubscribeListener {
    private LoadingView loadingView;
    private String memberId;
    private List<PlatformDetailEntity> platforms;
    private PlatformDetailAdapter platformAdapter;
    private String type;
    /**
     * Next page to request. It starts at 1, pull-down sets it back to 1, and appendPlatforms
     * raises it by one after each page that contains items.
     */
    private int page = 1;
    private int pageSize = 20;
    private String areaId = "";
    private String title = "";
    /**
     * Set when the server reports no next page or when a later page comes back empty.
     * onPullUpToRefresh then only closes the indicators.
     */
    private boolean noMoreData;
    private PullToRefreshGridView refreshView;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Time of the last successful refresh in seconds, saved under "PLATFORM_SUBSCRIPT_MORE".
     */
    private long lastUpdateTime;
    /**
     * Handle of the latest list request only, cancelled in onDestroy. Subscribe requests are not
     * stored here.
     */
    private OpenCmsClient apiRequest;
    private String position;


    private void onRefreshDone(boolean refreshSucceed) {
        // Both indicators are closed, because the same request path serves pull-down and
        // load-more.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (refreshSucceed) {//刷新 success 后更新鲜时间
            updateRefreshTime();
        }
    }

    private void appendPlatforms(PlatformListEntity platformListEntity) {
        if (platformListEntity != null) {
            ArrayList<PlatformDetailEntity> itemList = platformListEntity.getData();
            if (itemList != null) {
                // Page 1 means a fresh load, so old items are dropped first. For example, after
                // pages 1 and 2 (40 items), a pull-down sets page to 1 and the next response
                // replaces all 40.
                if (page == 1) {
                    platforms.clear();
                }
                // The page advances only when items arrived, so a null item list asks for the same
                // page again next time.
                page++;
                platforms.addAll(itemList);//添加数据
                platformAdapter.notifyDataSetChanged();
                noMoreData = false;
            }
            // Checked even when the item list was null, so the end-of-list flag still follows the
            // server's answer.
            if (!platformListEntity.isNextpage()) {
                refreshView.setHasMoreData(false);
                noMoreData = true;
            }
        }
    }

    private void updatePlatform(int position, PlatformDetailEntity entity) {
        // The position must be a valid index into platforms.
        platforms.set(position, entity);
        platformAdapter.notifyDataSetChanged();
    }

    private void requestPlatforms(final String type,final String area_id) {
        // Reads the page field rather than a parameter, so callers must set page before calling.
        // The size is 20 and the two remaining filters are sent empty.
        apiRequest = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, page, pageSize, area_id, type, "", "", PlatformListEntity.class,
                new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity data) {
                onRefreshDone(true);
                // Non-empty data is appended. An empty later page marks the end of the list, for
                // example page 3 with nothing in it sets noMoreData. An empty first page shows the
                // empty state.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    loadingView.showSuccess();
                    appendPlatforms(data);
                } else if (page > 1) {
                    noMoreData = true;
                    refreshView.setHasMoreData(false);
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                onRefreshDone(false);
                loadingView.showFailed();
                ToastUtils.show(activity, getString(R.string.load_fail));
            }
        });
    }

    private void updateRefreshTime() {
        String freshDate = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds while the label is built from milliseconds; afterViewInit multiplies
        // the stored value by 1000 again.
        lastUpdateTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastUpdateTime);
        refreshView.setLastUpdatedLabel(freshDate);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<GridViewWithHeaderAndFooter> refreshBase) {
        // Once the end of the list is reached, no request is sent and the footer stays in its
        // no-more-data state.
        if (noMoreData) {
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
            refreshView.setHasMoreData(false);
        } else {
            if ("isChooice".equals(type)) {
                requestPlatforms("1","");
            } else if ("isInfluence".equals(type)) {
                requestPlatforms("0","");
            } else {
                requestPlatforms("0",areaId);
            }
        }
    }

    @Override
    public void onSubscribeClick(final int position, final PlatformDetailEntity entity) {
        // Only items with issubscribed 0 start a request, so tapping an item that is already
        // subscribed does nothing here.
        if (entity.getIssubscribed() == 0) {
            subscribePlatform(position);
        }
    }

    private void subscribePlatform(final int position) {
        // Without a login, the login screen opens and nothing is sent.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        // Takes the entity from platforms at this position, not the one passed to
        // onSubscribeClick.
        final PlatformDetailEntity entity = platforms.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(this), entity.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onFailure(String msg) {
                showToast(R.string.attention_fail);
            }

            @Override
            public void onSuccess(PlatformCommon data) {
                // The count and flag are changed locally by one instead of reloading the page.
                entity.setSubscribeNum(entity.getSubscribeNum() + 1);
                entity.setIssubscribed(1);
                updatePlatform(position, entity);
                showToast(R.string.attention_success);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // A retry after a failure uses the current page value with the same type mapping.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                if ("isChooice".equals(type)) {
                    requestPlatforms("1","");
                } else if ("isInfluence".equals(type)) {
                    requestPlatforms("0","");
                } else {
                    requestPlatforms("0",areaId);
                }
            }
        });
        // Defaults to 0 when no refresh was ever saved.
        lastUpdateTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0L);
        if (refreshView != null) {
            String freshDate = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000L);
            refreshView.setLastUpdatedLabel(freshDate);
        }
        // First load, with page still at its initial value of 1.
        if ("isChooice".equals(type)) {
            requestPlatforms("1","");
        } else if ("isInfluence".equals(type)) {
            requestPlatforms("0","");
        } else {
            requestPlatforms("0",areaId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_pick_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            // area_id is used only when type is neither "isChooice" nor "isInfluence". The title
            // extra is read under the key "tittle".
            areaId = intent.getStringExtra("area_id");
            title = intent.getStringExtra("tittle");
            position = intent.getStringExtra("position");
        }
        memberId = AccountUtils.getMemberId(this);
        // The adapter is built over this list, and appendPlatforms and updatePlatform change it
        // and then call notifyDataSetChanged.
        platforms = new ArrayList<>();
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(NewPickListActivity.this);
        loadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        TextView tittle = (TextView) findViewById(R.id.pick_tittle);
        if ("isChooice".equals(type)) {
            tittle.setText("编辑精选");
        } else if ("isInfluence".equals(type)) {
            tittle.setText("最具影响力");
        } else {
            tittle.setText(title);
        }
        refreshView = (PullToRefreshGridView) findViewById(R.id.pull_platform_content);
        refreshView.setOnRefreshListener(NewPickListActivity.this);
        // Loading by pulling up is turned off and loading on scroll is on. Further pages arrive
        // through onPullUpToRefresh.
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        gridView = (GridViewWithHeaderAndFooter) refreshView.getRefreshableView();
        gridView.setOnItemClickListener(this);
        platformAdapter = new PlatformDetailAdapter(this, platforms);
        platformAdapter.setOnSubscribeListener(this);
        gridView.setNumColumns(3);
        // A fully transparent selector, so tapped cells get no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setVerticalSpacing(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP));
        gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP));
        gridView.setAdapter(platformAdapter);
        findViewById(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<GridViewWithHeaderAndFooter> refreshView) {
        // Resetting to 1 makes appendPlatforms clear the list before adding the new first page.
        page = 1;
        if ("isChooice".equals(type)) {
            requestPlatforms("1","");
        } else if ("isInfluence".equals(type)) {
            requestPlatforms("0","");
        } else {
            requestPlatforms("0",areaId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last list request once the screen is destroyed.
        cancelApiRequest(apiRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
        Intent i = new Intent(this, PublicPlatformDetailActivity.class);
        // The item comes from the adapter by position and only its account id is passed, under
        // "accountid".
        i.putExtra("accountid", platformAdapter.getItem(position).getAccountId());
        startActivity(i);
        AnimationUtil.setActivityAnimation(this, 0);
    }

}
