package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.VideoFeedAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/** Full-screen short-video feed: one video a page from the tapped one on ("list", "position"), paged with more of the menu's videos. */
public abstract class TikTokVideoActivity extends BaseActivity implements OnRefreshLoadMoreListener, BaseRecyclerAdapter.ItemClickListener {
    protected VideoListAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected List<NewItem> videoList;
    protected NewItem initialItem;
    protected boolean isCategoryVideo;
    protected WakeLockManager wakeLockManager;
    protected String contentId;
    protected int menuId;
    protected String categoryId;
    protected int pageSize = 10;
    protected boolean isLoading;
    private int currentPosition = -1;

    public static class VideoListAdapter extends VideoFeedAdapter {
        public VideoListAdapter(android.content.Context context, ItemClickListener listener) {
            super(context, listener);
        }

        public List<NewItem> getList() {
            return items;
        }

        public void addList(List<NewItem> list) {
            addItems(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_video;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        List<NewItem> list = (List<NewItem>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);
        videoList = new ArrayList<>();
        if (list != null && position >= 0 && position < list.size()) {
            videoList.addAll(list.subList(position, list.size()));
        }
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.tiktok_refresh_layout);
        refreshLayout.V(this);
        recyclerView = findView(R.id.tiktok_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new VideoListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        if (!isCategoryVideo) {
            adapter.addList(videoList);
        }
        initExtraViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0 && position != currentPosition) {
                    playItem(adapter.getList().get(position));
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        resetPager();
        if (!videoList.isEmpty()) {
            playItem(videoList.get(0));
        }
    }

    protected void initExtraViews() {
    }

    protected void setupCategoryMode() {
        contentId = initialItem.getContentid();
        categoryId = getIntent().getStringExtra("categoryId");
        loadVideoList();
    }

    protected void resetPager() {
        currentPosition = -1;
        recyclerView.scrollToPosition(0);
    }

    protected void playItem(final NewItem item) {
        final int position = adapter.getList().indexOf(item);
        if (position < 0) {
            return;
        }
        currentPosition = position;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                String thumb = item.getThumbs() != null && item.getThumbs().size() > 0 ? item.getThumbs().get(0) : item.getThumb();
                IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(recyclerView, R.id.video_container, position,
                        item.getVideo(), item.getVideo(), thumb, ImageLoader.getInstance(), false);
                wakeLockManager.acquire();
            }
        });
    }

    protected void finishLoading() {
        refreshLayout.t();
        refreshLayout.w();
    }

    protected abstract void loadVideoList();

    @Override
    public void onItemClick(View itemView, int position) {
        if (itemView.getId() == R.id.title_left) {
            finishActi(this, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IjkVideoPlayerManager.getInstance().onPause();
        wakeLockManager.release();
    }

    @Override
    public void onBackPressed() {
        if (!IjkVideoPlayerManager.getInstance().onBackKeyPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IjkVideoPlayerManager.getInstance().release();
        wakeLockManager.release();
    }
}
