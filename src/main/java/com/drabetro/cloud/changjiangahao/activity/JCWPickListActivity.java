/*
 * Shows a paged list of platform accounts in one of three modes set by the "type" extra.
 * "isChooice" requests ctId "1" with no area, "isInfluence" requests ctId "0" with no area, and
 * any other value, including null, requests ctId "0" filtered by area_id under the passed title.
 * requestPlatforms fetches the page at pageIndex. appendPlatforms clears entities on page 1,
 * appends the data, moves pageIndex forward and sets hasNoMore from isNextpage. Pull-down resets
 * pageIndex to 1, and pull-up loads the next page unless hasNoMore is set. The subscribe button
 * subscribes, asking the user to log in first if needed, and updates that row in place.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.PlatformDescAdapter;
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
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JCWPickListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView>, PlatformDescAdapter.SubscribeListener {

    private String areaId = "";
    private String type;
    private String listType = "1";
    private String memberId;
    private String title = "";
    private LoadingView loadingView;
    /**
     * The next page to request, starting at 1. It goes up only when a page with non-null data
     * arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Set once the server reports no next page or a later page comes back empty; a page with data
     * clears it.
     */
    private boolean hasNoMore;
    /**
     * Last refresh time in seconds, loaded from and saved to the preference key
     * "PLATFORM_SUBSCRIPT_MORE".
     */
    private long lastUpdateTime;
    private PlatformDescAdapter pickAdapter;
    private List<PlatformDetailEntity> entities;
    /**
     * Holds only the latest request, which onDestroy cancels.
     */
    private OpenCmsClient requestClient;
    private String position;

    @Override
    protected void afterViewInit() {
        // Retrying after a failure repeats the mode mapping and keeps the current pageIndex, so a
        // failed later page is asked for again.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                if ("isChooice".equals(type)) {
                    requestPlatforms("1", "");
                } else if ("isInfluence".equals(type)) {
                    requestPlatforms("0", "");
                } else {
                    requestPlatforms("0", areaId);
                }
            }
        });
        // Stored in seconds and multiplied by 1000 for formatting; the default 0 stands for no
        // earlier refresh.
        lastUpdateTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0L);

        if (refreshListView != null) {
            String lastRefreshTime = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000L);
            refreshListView.setLastUpdatedLabel(lastRefreshTime);
        }
        if ("isChooice".equals(type)) {
            requestPlatforms("1", "");
        } else if ("isInfluence".equals(type)) {
            requestPlatforms("0", "");
        } else {
            requestPlatforms("0", areaId);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Resetting to page 1 before the request makes appendPlatforms clear the old rows when the
        // response arrives.
        pageIndex = 1;
        if ("isChooice".equals(type)) {
            requestPlatforms("1", "");
        } else if ("isInfluence".equals(type)) {
            requestPlatforms("0", "");
        } else {
            requestPlatforms("0", areaId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pick_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // Any missing extra leaves its field null; a null type falls into the area-filtered
            // branch.
            type = getIntent().getStringExtra("type");
            areaId = getIntent().getStringExtra("area_id");
            title = getIntent().getStringExtra("tittle");
            position = getIntent().getStringExtra("position");
        }

        memberId = AccountUtils.getMemberId(this);
        entities = new ArrayList<>();


    }

    @Override
    protected void initView() {
        ImageView backButton = (ImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);

        loadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));

        TextView textView = (TextView) findViewById(R.id.pick_tittle);

        if ("isChooice".equals(type)) {
            textView.setText("编辑精选");
        } else if ("isInfluence".equals(type)) {
            textView.setText("最具影响力");
        } else {
            textView.setText(title);
        }

        refreshListView = (PullToRefreshListView) findView(R.id.lv_platform_content);
        refreshListView.setPullRefreshEnabled(true);

        // Loading more happens when the list is scrolled to its end, not when the user drags past
        // the bottom.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        pickAdapter = new PlatformDescAdapter(this, entities);
        pickAdapter.setOnSubscribeListener(this);
        listView.setAdapter(pickAdapter);
        View headerView = findViewById(R.id.pull_to_refresh_header_content);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        View footerView = findViewById(R.id.pull_to_load_footer_content);
        footerView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Once no more data is left, the footer is stopped and marked, and no request is sent.
        if (hasNoMore) {
            finishRefresh(false);
            refreshListView.setHasMoreData(false);
            return;
        } else {
            if ("isChooice".equals(type)) {
                requestPlatforms("1", "");
            } else if ("isInfluence".equals(type)) {
                requestPlatforms("0", "");
            } else {
                requestPlatforms("0", areaId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending so its callback does not touch views after the
        // activity is destroyed.
        cancelApiRequest(requestClient);
    }

    /**
     * Ends both the pull-down and pull-up indicators. init is true only after a successful
     * response, and only then is the refresh time saved.
     */
    private void finishRefresh(boolean init) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (init) saveRefreshTime();
    }

    private void appendPlatforms(PlatformListEntity platformEntity) {
        if (null == platformEntity) return;
        ArrayList<PlatformDetailEntity> data = platformEntity.getData();
        if (null != data) {

            // For example, page 1 with 20 rows moves pageIndex to 2. A later pull-down sets it
            // back to 1, so the next response replaces the rows instead of appending them.
            if (pageIndex == 1) {
                entities.clear();
            }
            pageIndex++;
            entities.addAll(data);
            pickAdapter.notifyDataSetChanged();
            hasNoMore = false;
        }
        // Checked even when data is null, so a response with no next page still turns loading off.
        if (!platformEntity.isNextpage()) {
            refreshListView.setHasMoreData(false);
            hasNoMore = true;
        }
    }

    /**
     * Swaps the element at that position and redraws; the position must still be valid in
     * entities.
     */
    private void replacePlatform(int position, PlatformDetailEntity newEntity) {
        entities.set(position, newEntity);
        pickAdapter.notifyDataSetChanged();
    }


    private void requestPlatforms(String ctId, String areaId) {
        // The same memberId goes with every page, and the two empty strings are passed as given.
        requestClient = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, pageIndex, pageSize, areaId, ctId, "", "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity platformListEntity) {
                // Runs before the content is checked, so any success stops the indicators and
                // saves the refresh time.
                finishRefresh(true);
                if (platformListEntity != null && platformListEntity.getData() != null && platformListEntity.getData().size() > 0) {
                    loadingView.loadSuccess();
                    appendPlatforms(platformListEntity);
                } else if (pageIndex > 1) {
                    hasNoMore = true;
                    refreshListView.setHasMoreData(false);
                } else {
                    loadingView.loadEmpty();
                }
            }

            @Override
            public void onFailure(String message) {
                // Any failed page, including a later one, shows the loading view's failed state
                // and a toast.
                finishRefresh(false);
                loadingView.loadFailed();
                ToastUtils.show(JCWPickListActivity.this, getString(R.string.load_fail));
            }
        });
    }

    private void saveRefreshTime() {
        String latestTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds to match the ×1000 conversion in afterViewInit.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastUpdateTime);
        refreshListView.setLastUpdatedLabel(latestTime);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Every parent goes to the default branch, which opens the detail screen for the adapter's
        // item at that position.
        switch (parent.getId()) {
            default:
                Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
                PlatformDetailEntity detailEntity = pickAdapter.getItem(position);
                intent.putExtra("accountid", detailEntity.getAccountId());

                startActivity(intent);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
        }
    }

    @Override
    public void onSubscribeClick(final int position, final PlatformDetailEntity entity) {
        // Only unsubscribed entries (0) act; a tap on an account that is already subscribed is
        // ignored.
        if (entity.getIssubscribed() == 0) {
            subscribePlatform(position);
        }
    }

    private void subscribePlatform(final int position) {
        // A user who is not logged in is sent to login and no request is made; they have to tap
        // again afterwards.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        final PlatformDetailEntity item = entities.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(this), item.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onFailure(String error) {
                showToast(R.string.attention_fail);
            }

            @Override
            public void onSuccess(PlatformCommon baseEntity) {
                // Updates the count and flag on the local item rather than fetching again, then
                // redraws that row.
                item.setSubscribeNum(item.getSubscribeNum() + 1);
                item.setIssubscribed(1);
                replacePlatform(position, item);
                showToast(R.string.attention_success);
            }
        });

    }

}
