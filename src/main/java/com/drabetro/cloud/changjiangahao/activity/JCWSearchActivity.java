/*
 * Shows a paged, pull-to-refresh list of platform accounts that the user can search, subscribe to
 * and open in a detail screen, and it also has a link to a web platform page that needs a login.
 * loadPlatformList sends the list request with the current pageIndex, query and sortType.
 * handleListResult appends each result and advances pageIndex, and noMoreData stops further
 * paging. A search resets paging to page 1 and sets a query, and savedPageIndex lets the plain
 * list resume its paging once the search is restored. Login results arrive through the EventBus
 * afterLogin handler, which goes on to launchPlatformPage only for the login type that checkLogin
 * starts.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.platform.adapter.PlatformMoreAdapter;
import app.platform.adapter.PlatformTypeAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.officialaccount.views.IOSSearchView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 长江号搜索
 */

public class JCWSearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView>, IOSSearchView.SearchViewListener, PlatformMoreAdapter.SubscribeClickListener {

    private PullToRefreshListView refreshListView;
    private LoadingView typeLoadingView;
    private LoadingView loadingView;
    private ListView listView;
    private IOSSearchView searchView;
    private PlatformMoreAdapter adapter;
    private List<PlatformTypeListEntity.PlatformTypeEntity> platformTypes;
    /**
     * Set when the server reports no next page or a later page comes back empty; after that,
     * pull-up only closes the indicators and sends no request.
     */
    private boolean noMoreData;
    private List<PlatformDetailEntity> entities;

    private long lastRefreshTime;
    /**
     * The 1-based page to request next; handleListResult increments it after each non-empty page,
     * and resetting it to 1 makes the next result replace the list.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private OpenCmsClient listClient;
    private String memberId;
    /**
     * Paging position of the plain, non-search list; it is copied from pageIndex on results and
     * pull-downs outside search, and onSearchRestore puts it back.
     */
    private int savedPageIndex = 1;
    private String sortType = "1";
    /**
     * Search text sent as the query argument; onSearch sets it, and a pull-down outside search
     * clears it.
     */
    private String query;
    /**
     * Sent as the keyword argument only while no search is active; during a search an empty string
     * is sent in its place.
     */
    private String keyword;
    private OpenCmsClient cancelClient;

    @Override
    protected int getLayoutId() {
        return R.layout.jcw_search_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        platformTypes = new ArrayList<>();
        memberId = AccountUtils.getMemberId(this);
        // Routes LoginAccountEntity events to afterLogin; onDestroy unregisters this activity.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        entities = new ArrayList<>();
    }

    @Override
    protected void initView() {
        typeLoadingView = findView(R.id.platform_type_loading_view);
        loadingView = findView(R.id.loading_view);

        typeLoadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));

        new PlatformTypeAdapter(this, platformTypes);

        refreshListView = findView(R.id.lv_platform_content);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        adapter = new PlatformMoreAdapter(this, entities);
        adapter.setSubscribeListener(this);
        listView.setAdapter(adapter);

        searchView = (IOSSearchView) findView(R.id.search_view);
        searchView.setSearchViewListener(this);
        searchView.bindList(listView, adapter);
        findViewById(R.id.tv_right).setOnClickListener(this);

        findViewById(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        // Hides the keyboard as soon as the user starts dragging the list, so it does not cover
        // the results.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    closeKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    protected void afterViewInit() {
        typeLoadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying from the failed state sends the request again with the current page and
                // query.
                loadPlatformList();
            }
        });

        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {

            }
        });

        // updateRefreshTime stores the time in seconds, so it is scaled to milliseconds for the
        // label; a missing key yields 0.
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0L);
        if(refreshListView!=null){
            final String label = TimerUtils.formatFreshDateTime(lastRefreshTime  * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Once the last page has been reached, both indicators are closed at once so the footer
        // does not keep spinning, and the list is marked as exhausted.
        if (noMoreData) {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        } else {
            loadPlatformList();
        }
    }

    @Override
    public void onSubscribeClick(int pos, final PlatformDetailEntity detailEntity) {
        // Only unsubscribed items (flag 0) send a request; taps on items that are already
        // subscribed do nothing.
        if (detailEntity.getIssubscribed() == 0) {
            subscribePlatform(pos);
        }
    }

    /**
     * Closes both indicators whichever gesture started the load; isRefreshTime is true only on
     * success, so a failure leaves the stored refresh time unchanged.
     */
    private void finishRefresh(boolean isRefreshTime) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (isRefreshTime) {
            updateRefreshTime();
        }
    }

    private void handleListResult(PlatformListEntity obj) {
        if (obj == null) {
            return;
        }
        ArrayList<PlatformDetailEntity> list = obj.getData();
        if (list != null) {
            // pageIndex still names the page just received, so page 1 replaces the list before
            // appending; for example, a first response of 20 items leaves 20 entries and pageIndex
            // 2.
            if (pageIndex == 1) {
                entities.clear();
            }
            pageIndex++;
            entities.addAll(list);
            adapter.notifyDataSetChanged();
            noMoreData = false;
            // Only the plain list updates savedPageIndex, so paging through search results does
            // not overwrite the position to restore.
            if (!searchView.isSearching()) {
                savedPageIndex = pageIndex;
            }
        }
        // This check runs even when data is null, so a final page still turns off further pull-up
        // loading.
        if (!obj.nextpage) {
            refreshListView.setHasMoreData(false);
            noMoreData = true;
        }
    }

    /*
    * 更新刷新item
    * @param position
    * @param itemDetailEntity
    * */
    private void replaceItem(int position, PlatformDetailEntity itemDetailEntity) {
        // position must be a valid index into entities; the adapter is notified so the changed row
        // is redrawn.
        entities.set(position, itemDetailEntity);
        adapter.notifyDataSetChanged();
    }


    private void launchPlatformPage() {
        // Stays empty when the splash config or its domain is missing, which gives a URL that
        // starts with the path.
        String channelUrl = "";
        if (AppData.getInstance().getSplashStartEntity(this) != null) {
            SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(this).getConfig();
            if (config.getDomain() != null) {
                channelUrl = config.getDomain().getWapurl();
            }
        }
        // The query carries a fixed site id, this device's id and memberId; afterLogin rereads
        // memberId before calling here.
        String webUrl = new StringBuffer(channelUrl).append("/media/index?siteid=").append("10167")
                .append("&device_id=")
                .append(DeviceUtils.getDeviceId(this)).append("&memberid=")
                .append(memberId).toString();
        Intent intent = new Intent(this, LinkActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("title",getResources().getString(R.string.enter_platform));
        intent.putExtra("isShareVisi",false);
        intent.putExtra("isCountIntegarl",false);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    private void loadPlatformList() {
        // Skips the call while a request is already shown as loading; onSearch clears this flag
        // first so a new search is not dropped.
        if (typeLoadingView.isLoading()){
            return;
        }
        typeLoadingView.showLoading();
        String str;
        // During a search the keyword filter is sent empty, and only query narrows the results.
        if (searchView.isSearching()){
            str = "";
        } else {
            str = keyword;
        }
        listClient = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, pageIndex, pageSize, str, sortType, query, "",
                PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity obj) {
                finishRefresh(true);
                // There are three outcomes: data present hides the loading view and merges the
                // items, an empty later page ends the list, and an empty first page shows the
                // empty state.
                if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                    typeLoadingView.stopLoading();
                    handleListResult(obj);
                } else if (pageIndex > 1) {
                    noMoreData = true;
                    refreshListView.setHasMoreData(false);
                } else {
                    typeLoadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure keeps the existing entries and pageIndex, so a retry asks for the same
                // page again.
                finishRefresh(false);
                typeLoadingView.showFailed();
            }
        });
    }

    private void updateRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The time is kept in seconds under a key that the same-city screen also reads and writes,
        // so each screen starts with the last refresh time of either one.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    private void subscribePlatform(final int position) {
        // Logs in with the default type, which afterLogin ignores, so the user has to tap
        // subscribe again after logging in.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        final PlatformDetailEntity detail = entities.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(this), detail.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onSuccess(PlatformCommon common) {
                // The count and the subscribed flag are updated locally without a reload, and the
                // same object is written back into its slot.
                detail.setSubscribeNum(detail.getSubscribeNum() + 1);
                detail.setIssubscribed(1);
                replaceItem(position, detail);
                showToast(R.string.attention_success);
            }

            @Override
            public void onFailure(String msg) {
                showToast(R.string.attention_fail);
            }
        });
    }

    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess) {
            // Only logins started from checkLogin's dialog (OAENTERPLATFORM) continue to the
            // platform page; memberId is reread because it was empty when that dialog appeared.
            if (entity.loginType == LoginType.OAENTERPLATFORM) {
                memberId = AccountUtils.getMemberId(this);
                launchPlatformPage();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Outside search, a pull-down also resets the saved position and clears any leftover
        // query, so the full list reloads from page 1.
        pageIndex = 1;
        if (!searchView.isSearching()) {
            savedPageIndex = pageIndex;
            query = "";
        }
        loadPlatformList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Opens the platform page at once for a known member; otherwise checkLogin shows a
                // login prompt and afterLogin completes the flow.
                if (checkLogin()){
                    launchPlatformPage();
                }
                break;
        }
    }

    protected boolean checkLogin() {
        // memberId is refreshed only in initData and on an OAENTERPLATFORM login, so a
        // default-type login does not update this check.
        if (!StringUtils.isEmpty(memberId)) {
            return true;
        } else {
            DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onNegativeClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    ActivityUtils.startLoginActivity(JCWSearchActivity.this.activity, LoginType.OAENTERPLATFORM);
                }
            }).show();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelApiRequest(cancelClient);
        cancelApiRequest(listClient);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from a list with id lv_platform_type are ignored; any other list opens the tapped
        // account's detail screen using its accountid.
        if (parent.getId() != R.id.lv_platform_type) {
            Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
            intent.putExtra("accountid", adapter.getItem(position).getAccountId());
            startActivity(intent);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }

    @Override
    public void onSearch(String keyword) {
        cancelApiRequest(listClient);
        // The running list request is cancelled and the loading flag cleared, so
        // loadPlatformList's isLoading guard lets the new search through.
        typeLoadingView.setIsLoading(false);
        // Starting at page 1 makes the first search result replace the entries currently shown.
        pageIndex = 1;
        this.query = keyword;
        adapter.setDescriptionMode(true);
        loadPlatformList();
    }

    @Override
    public void onSearchRestore() {
        // When the search view kept a previous list, the loading state is dismissed, and paging
        // resumes from the page saved before the search.
        if (searchView.getPreList().size() > 0) {
            typeLoadingView.stopLoading();
        }
        pageIndex = savedPageIndex;
    }

    @Override
    public void onSearchClose() {
    }
}
