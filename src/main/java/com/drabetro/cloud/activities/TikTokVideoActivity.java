package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.VideoFeedAdapter;

// Short videos one to a page (VideoFeedAdapter), the one in view played by IjkVideoPlayerManager; subclasses load the pages.
public abstract class TikTokVideoActivity extends BaseActivity implements OnRefreshLoadMoreListener, BaseRecyclerAdapter.ItemClickListener {

    protected VideoAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LoadingView loadingView;
    protected List<NewItem> videoList = new ArrayList<>();
    protected NewItem initialItem;
    protected boolean isCategoryVideo;
    protected boolean isLoading;
    protected String contentId;
    protected String categoryId;
    protected int menuId;
    protected int pageSize = 20;
    protected WakeLockManager wakeLockManager;
    private int currentPosition = -1;

    /** The feed adapter with the list calls the pages use. */
    public static class VideoAdapter extends VideoFeedAdapter {
        VideoAdapter(BaseActivity activity) {
            super(activity, (BaseRecyclerAdapter.ItemClickListener) activity);
        }

        public List<NewItem> getList() {
            return items;
        }

        public void addList(List<NewItem> list) {
            addItems(list);
        }
    }

    public abstract void loadVideoList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_video;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        List<NewItem> list = (List<NewItem>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);
        if (list != null && position >= 0 && position < list.size()) {
            // The list that was passed starts at the tapped video, so page 0 is the one the user
            // chose and earlier items are dropped. subList is only a view, so it is copied into a
            // new ArrayList.
            videoList = new ArrayList<>(list.subList(position, list.size()));
        }
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        loadingView = findView(R.id.loadingView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new VideoAdapter(this);
        recyclerView.setAdapter(adapter);
        // In category mode the pages come only from loadVideoList, so the list that was passed is
        // not shown.
        if (!isCategoryVideo) {
            adapter.addList(videoList);
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Only a page that is fully on screen counts. While the pager sits between two
                // pages this is -1, so nothing starts playing.
                int position = ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Settling again on the page that is already playing does not restart it.
                if (position >= 0 && position != currentPosition) {
                    playItem(adapter.getList().get(position));
                }
                // More pages are asked for when the user is within two pages of the end. With 20
                // items, reaching position 18 loads. This runs on every idle scroll there, and
                // with 0 or 1 items a position of -1 also triggers it.
                if (position >= adapter.getItemCount() - 2) {
                    loadVideoList();
                }
            }
        });
        initExtraViews();
    }

    protected void initExtraViews() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    @Override
    protected void afterViewInit() {
        loadVideoList();
    }

    /** Category videos: the rest of the first video's category follows it. */
    protected void setupCategoryMode() {
        // initialItem must be set before this is called. Refresh is turned off, so the category
        // only grows by loading more.
        contentId = initialItem.getContentid();
        categoryId = getIntent().getStringExtra("categoryid");
        refreshLayout.setEnableRefresh(false);
        loadVideoList();
    }

    protected void resetPager() {
        // After the list is replaced, -1 lets the next settle on page 0 start it, even though page
        // 0 may have been the current position before.
        currentPosition = -1;
        recyclerView.scrollToPosition(0);
    }

    protected void playItem(final NewItem item) {
        // The page is found by indexOf, which uses equals. An item that is not in the list plays
        // nothing.
        final int position = adapter.getList().indexOf(item);
        if (position < 0) {
            return;
        }
        currentPosition = position;
        // The call is posted so it runs after the current layout pass, when the page's view
        // holding video_container is in place.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(recyclerView, R.id.video_container, position,
                        item.getVideo(), null, item.getThumb(), imageLoader, true);
            }
        });
    }

    protected void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingView.stopLoading();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (itemView.getId() == R.id.title_left) {
            finishActi(this, 1);
        } else if (itemView.getId() == R.id.ll_comment && position >= 0) {
            NewItem item = adapter.getList().get(position);
            Intent intent = new Intent(this, CommentFloorListFourActivity.class);
            intent.putExtra("site_id", item.getSiteid());
            intent.putExtra("content_id", item.getContentid());
            intent.putExtra("app_id", item.getAppid());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is held only while the screen is resumed, and onPause gives it back, so
        // each acquire has one release.
        wakeLockManager.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IjkVideoPlayerManager.getInstance().onPause();
        wakeLockManager.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player manager is shared, so its player is released when this screen goes away.
        IjkVideoPlayerManager.getInstance().release();
    }
}
