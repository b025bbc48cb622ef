/*
 * Shows a horizontally swiped short-video feed that loads its list in pages. It has two sources:
 * category mode, opened from one item passed in the intent, and the ordinary feed identified by
 * contentId and menuId. The isLoading flag lets only one request run at a time. A non-empty
 * successful response goes to onVideoListLoaded, which either replaces the list after a
 * pull-to-refresh or appends to it, and then advances the page counter.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.CategoryVideoListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 横划短视频页面
 */
public class HorizontalTikTokVideoActivity extends TikTokVideoActivity implements LoadingView.FailedClickListener {

    /**
     * Read from the "siteid" extra in both modes and sent with every list request.
     */
    private String siteId;

    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh and advances only after a
     * non-empty successful load, so the sequence is 1, then 2, and so on.
     */
    private int page = 1;

    /**
     * Set by onRefresh and cleared by the next non-empty load; an empty response leaves it set.
     */
    private boolean refreshing;

    protected void onVideoListLoaded(List<NewItem> list, boolean hasNextPage) {
        if (refreshing) {
            refreshing = false;
            adapter.getList().clear();
            adapter.addList(list);
            // The shared player is torn down and the pager reset because the items it was showing
            // have just been replaced.
            IjkVideoPlayerManager.getInstance().destory();
            resetPager();
        } else {
            // Only an appended first page is checked against videoList, which in category mode
            // already holds the opening item; later pages are added unchecked.
            if (page == 1) {
                List<NewItem> newItemList = removeDuplicates(list);
                adapter.addList(newItemList);
            } else {
                adapter.addList(list);
            }
        }

        // When the server reports no next page, further load-more is turned off.
        refreshLayout.setNoMoreData(!hasNextPage);
        page++;

    }


    @Override
    protected void afterViewInit() {
        // In category mode the item passed in the intent is the only starting entry and becomes
        // initialItem. In both modes videoList must be non-empty by the time get(0) runs.
        if (isCategoryVideo) {
            NewItem item = (NewItem) getIntent().getSerializableExtra("newItem");
            initialItem = item;
            videoList.add(item);
            adapter.addList(videoList);
            setupCategoryMode();
        }
        resetPager();
        playItem(videoList.get(0));
    }

    @Override
    protected void initExtraViews() {
        //override and keep empty
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without an intent every field keeps its default value.
        if (getIntent() == null)
            return;
        isCategoryVideo = getIntent().getBooleanExtra("category_video", false);
        // Category mode builds its own list and wake lock instead of calling super.initData.
        if (isCategoryVideo) {
            videoList = new ArrayList<>();
            wakeLockManager = new WakeLockManager(this);
        } else {
            super.initData(savedInstanceState);
            contentId = getIntent().getStringExtra("contentId");
            menuId = getIntent().getIntExtra("menuId", 0);
        }
        siteId = getIntent().getStringExtra("siteid");
    }

    @Override
    public void onFailedClick() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        page = 1;
        loadVideoList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadVideoList();
    }

    @Override
    public void loadVideoList() {
        // A request already in flight makes this call a no-op, so a refresh during a load-more is
        // dropped.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (isCategoryVideo) {
            CTMediaCloudRequest.getInstance().requestCategoryVideoList(contentId, categoryId, siteId, page, pageSize,
                    CategoryVideoListEntity.class, new CmsSubscriber<CategoryVideoListEntity>(this) {
                        @Override
                        public void onSuccess(CategoryVideoListEntity data) {
                            isLoading = false;
                            finishLoading();
                            // An empty or incomplete response returns before page is advanced, so
                            // the next load asks for the same page again.
                            if (data == null || data.getList() == null || data.getList().getLists() == null || data.getList().getLists().size() == 0)
                                return;
                            onVideoListLoaded(data.getList().getLists(), data.getList().isNextpage());
                        }

                        @Override
                        public void onFailure(String message) {
                            isLoading = false;
                            finishLoading();
                        }
                    });
        } else {
            // menuId is sent as text; for example, the default 0 becomes "0".
            CTMediaCloudRequest.getInstance().reqeustTiktokList(siteId, menuId + "", contentId, page, pageSize,
                    NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
                        @Override
                        public void onSuccess(NewsItemEntity data) {
                            isLoading = false;
                            finishLoading();
                            if (data == null || data.getLists() == null || data.getLists().size() == 0)
                                return;
                            onVideoListLoaded(data.getLists(), data.isNextpage());
                        }

                        @Override
                        public void onFailure(String message) {
                            isLoading = false;
                            finishLoading();
                        }
                    });
        }
    }

    /**
     * The set is seeded with videoList, so items already shown are dropped. set.add also removes
     * repeats inside the response. For example, with videoList [A] and a response [A, B, B], the
     * result is [B]. Matching relies on NewItem's equals and hashCode.
     */
    private List<NewItem> removeDuplicates(List<NewItem> newsItems) {
        Set<NewItem> set = new HashSet<>(videoList);
        List<NewItem> result = new ArrayList<>();
        for (NewItem newItem : newsItems) {
            if (set.add(newItem)) {
                result.add(newItem);
            }
        }
        return result;
    }
}
