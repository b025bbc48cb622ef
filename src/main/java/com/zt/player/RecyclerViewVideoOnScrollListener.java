/*
 * Extends the image-loader pause listener so the shared inline player is released once its playing
 * item scrolls out of the visible range.
 */
package com.zt.player;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecyclerViewVideoOnScrollListener extends PauseOnRecyclerViewScrollListener {
	private RecyclerView recyclerView;

	public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		super(imageLoader, pauseOnScroll, pauseOnFling);
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recycleView, int dx, int dy) {
		super.onScrolled(recycleView, dx, dy);
		// Acts only for the constructor's RecyclerView when it is the manager's current list and
		// not full screen; it needs a LinearLayoutManager. Playing position 2 with items 4 to 9
		// visible releases the player.
		if(recyclerView != null && recyclerView == IjkVideoPlayerManager.getInstance().getRecyclerView() && !IjkVideoPlayerManager.getInstance().isFullScreen()){
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int first = layoutManager.findFirstVisibleItemPosition();
			int last = layoutManager.findLastVisibleItemPosition();
			// 正在播放的位置滑出可见范围时释放播放器
			if(IjkVideoPlayerManager.getInstance().currPos < first
					|| IjkVideoPlayerManager.getInstance().currPos > last) {
				IjkVideoPlayerManager.getInstance().release();
			}

		}
	}
}
