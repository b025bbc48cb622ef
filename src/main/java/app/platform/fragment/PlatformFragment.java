/*
 * Shows a paged, pull-to-refresh list of official-account articles, topped by a header with a FAQ
 * bar, recommended accounts and two subscription entries. initData reads the menu entity and
 * pageSource from the arguments, and initView builds the refresh view, adapter and header.
 * afterViewInit restores the last refresh time stored under the menu-id key and starts a pull-down
 * automatically. Pull-down resets pageIndex to 1 before loadHome, while scroll-load calls loadHome
 * only while hasNextPage is set. A successful response goes through bindData and then
 * updatePaging. Item and recommendation clicks open detail screens that receive pageSource.
 */
package app.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.views.PublicPlatformAskBarView;
import com.drabetro.cloud.officialaccount.views.PublicPlatformRecommendView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.RecyclerViewVideoOnScrollListener;
import app.news.list.NewsListAdapter;
import app.store.NewsReadUtils;

import java.util.List;

public class PlatformFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener, PublicPlatformRecommendView.OnRecommendItemClickListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private NewsListAdapter adapter;
    /**
     * Menu id as a string, used as the storage key for the refresh time; stays null when the
     * arguments carry no "entity".
     */
    private String cacheKey;
    /**
     * Last refresh time in seconds since the epoch, not milliseconds.
     */
    private long lastUpdateTime = 0;
    private OpenCmsClient homeRequest;
    /**
     * One-based page to request next: reset to 1 by pull-down and incremented after each
     * successful non-null response.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Starts false, so a scroll-load before the first successful response only stops the
     * indicators.
     */
    private boolean hasNextPage;
    private MenuChildEntity menuEntity;
    private LinearLayout subscribeLayout;
    private PublicPlatformAskBarView askBarView;
    private PublicPlatformRecommendView recommendView;
    private String pageSource;
    private TextView subscribeMoreIcon;
    private TextView mySubscriptionIcon;

    /** Stops pull-down/pull-up indicators and records refresh time when the caller succeeds. */
    private void finishRefresh(boolean success) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    /** Updates paging state from the platform entity and disables pull-up when no more data exists. */
    private void updatePaging(PlatformEntity platformEntity) {
        // A missing list object counts as "no next page", which locks the footer.
        hasNextPage = (platformEntity.getList() != null && platformEntity.getList().isNextpage());
        // Increments even when the page carried no items. For example, after page 1 succeeds it
        // becomes 2, so the next scroll-load asks for page 2.
        pageIndex++;
        if (!hasNextPage) {
            refreshView.setHasMoreData(false);
        }
    }

    /** Applies remote items to the list and updates QA plus recommendation blocks on the first page. */
    private void bindData(PlatformEntity platformEntity) {
        if (platformEntity == null) {
            return;
        }
        List<PlatformItem> newsList = platformEntity.getList() == null ? null : platformEntity.getList().getData();
        AppUtil.setPlatformReadedProperty(currentActivity, newsList);
        if (newsList != null) {
            // On the first page, old rows are dropped so a pull-down replaces the list instead of
            // appending to it. When newsList is null, the existing rows are kept.
            if (pageIndex == 1) {
                adapter.clear();
            }
            adapter.appendToList(newsList);
        }

        // The header blocks are refreshed only by a first-page response, so later pages leave the
        // FAQ and recommendations unchanged.
        if (pageIndex == 1) {
            askBarView.setFaqData(platformEntity.getFaq());
            recommendView.setRecommendData(platformEntity.getRecommend());
        }
    }

    /** Inflates the fixed header containing QA, recommendation cards, and subscription entries. */
    private void addHeaderView() {
        View top = LayoutInflater.from(currentActivity).inflate(R.layout.platform_top, null);
        recommendView = top.findViewById(R.id.recommend_public_platform);
        recommendView.setOnRecommendItemClick(this);
        askBarView = top.findViewById(R.id.ask_bar_public_platform);
        subscribeLayout = top.findViewById(R.id.ll_subscribe);
        View myPlatform = top.findViewById(R.id.my_subscription_ll);
        View moreIcon = top.findViewById(R.id.subscribe_more_ll);
        // Both entries route to this fragment's onClick, which tells them apart by view id.
        myPlatform.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        subscribeMoreIcon = (TextView) top.findViewById(R.id.subscribe_more_icon);
        mySubscriptionIcon = (TextView) top.findViewById(R.id.my_subscription_icon);
        BgTool.setTextColorAndIcon(getContext(), subscribeMoreIcon, R.string.text_icon_public_platform_subscribe_more, R.color.color_222222, true);
        BgTool.setTextColorAndIcon(getContext(), mySubscriptionIcon, R.string.text_icon_public_platform_my_subscription, R.color.color_222222, true);
        // The header is added to the recycler itself, so it scrolls away with the list.
        recyclerView.addHeaderView(top);
    }

    private void loadHome() {
        homeRequest = CTMediaCloudRequest.getInstance().requestOAHomePage(AccountUtils.getMemberId(currentActivity), pageIndex, pageSize, PlatformEntity.class, new CmsSubscriber<PlatformEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformEntity platformEntity) {
                // The refresh time is saved even when the entity is null, because any success
                // counts.
                finishRefresh(true);
                // The subscription block appears only after the first response comes back, whether
                // it succeeds or fails.
                subscribeLayout.setVisibility(View.VISIBLE);
                // bindData must run before updatePaging because it reads pageIndex to decide
                // whether to clear. In the reverse order, page 1 would be seen as page 2 and
                // appended onto stale rows.
                bindData(platformEntity);
                if (platformEntity != null) {
                    updatePaging(platformEntity);
                }
            }

            @Override
            public void onFailure(String message) {
                subscribeLayout.setVisibility(View.VISIBLE);
                finishRefresh(false);
            }
        });
    }

    /** Persists the latest refresh timestamp and formatted label for the public platform list. */
    private void saveRefreshTime() {
        String str = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds. afterViewInit multiplies by 1000 to get milliseconds back, so a
        // stored 1,000 becomes 1,000,000 ms for the label.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastUpdateTime);
        refreshView.setLastUpdatedLabel(str);
    }

    /** Opens the platform article detail screen with the current page source. */
    private void openNewsDetail(String contentId) {
        Intent intent = new Intent(currentActivity, PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        intent.putExtra("pageSource", pageSource);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    protected void afterViewInit() {
        // Returns 0 when nothing has been stored yet, so the first label is formatted from time 0.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0L);
        if (refreshView != null) {
            String str = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshView.setLastUpdatedLabel(str);
        }
        // Starts a pull-down refresh automatically so the first page loads without any user
        // gesture.
        refreshView.doPullRefreshing(true, 50L);
    }

    @Override
    public void onClick(View v) {
        // Only the two header entries are handled, and any other view id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.my_subscription_ll:
                Intent intent = new Intent(currentActivity, MySubscriptionActivity.class);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;

            case R.id.subscribe_more_ll:
                Intent intent1 = new Intent(currentActivity, PlatformMoreActivity.class);
                startActivity(intent1);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Assumes arguments are present, since getArguments() is dereferenced without a null
        // check.
        menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuEntity != null) {
            cacheKey = String.valueOf(menuEntity.getMenuid());
        }
        pageSource = getArguments().getString("pageSource");
    }

    @Override
    protected void initView(View view) {
        refreshView = (PullToRefreshRecyclerView) findView(R.id.public_platform);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // Pull-up loading is disabled and scroll-to-bottom loading is enabled, so the next page is
        // fetched by scrolling rather than dragging.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        // The scroll listener comes from the video player package and watches the same recycler
        // that hosts the article rows.
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new NewsListAdapter(currentActivity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setRefreshListener(this);
        addHeaderView();
        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight home request so its callbacks do not reach views that have already
        // been torn down.
        cancelApiRequest(homeRequest);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshBase) {
        // Resetting to 1 first makes both the request and bindData treat the response as a fresh
        // first page.
        pageIndex = 1;
        loadHome();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshBase) {
        if (hasNextPage) {
            loadHome();
        } else {
            // With no next page, the pending indicators are stopped and the footer is locked
            // instead of sending a request.
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
            refreshView.setHasMoreData(false);
        }
    }

    @Override
    public void onRecommendItemClick(View view, int position) {
        // Ignores clicks until the recommendation view holds a list.
        if (recommendView == null || recommendView.getmPlatformList() == null) {
            return;
        }
        List<PlatformDetailEntity> mPlatformList = recommendView.getmPlatformList();
        Intent intent = new Intent(currentActivity, PublicPlatformDetailActivity.class);
        intent.putExtra("accountid", mPlatformList.get(position).getAccountId());
        // Builds a breadcrumb-style source. For example, pageSource "Home" with account name
        // "News" gives "Home/News", and an empty or null pageSource gives just "News".
        intent.putExtra("pageSource", TextUtils.isEmpty(pageSource) ? mPlatformList.get(position).getAccountName() : pageSource + "/" + mPlatformList.get(position).getAccountName());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Guards against clicks before any data has loaded or after the list was emptied.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 0) {
            return;
        }
        // Casts without checking, so every row in this adapter is expected to be a PlatformItem.
        PlatformItem platformItem = (PlatformItem) adapter.getList().get(position);
        platformItem.setIsReaded(1);
        // The read marker key is "PLATFORM" followed by the content id. For example, content id 42
        // gives "PLATFORM42".
        NewsReadUtils.markViewReadedById(currentActivity, view, "PLATFORM" + platformItem.getContentId());
        openNewsDetail(platformItem.getContentId());
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pauses the shared video player when the fragment pauses, so playback does not continue
        // off-screen.
        IjkVideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Pauses the player on a tab switch as well, which does not go through onFragmentPause.
        IjkVideoPlayerManager.getInstance().onPause();
    }
}
