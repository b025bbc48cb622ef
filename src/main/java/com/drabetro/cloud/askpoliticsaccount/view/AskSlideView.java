package com.drabetro.cloud.askpoliticsaccount.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.ask.ui.adapter.SlideAdapter;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.views.BaseSlideNewsView;

/**
 * The ask-politics home's slide banner: the slide pictures page by page, turning by themselves every few seconds; a tap is reported with its index.
 */
public class AskSlideView extends BaseSlideNewsView implements BaseRecyclerAdapter.ItemClickListener {

    private static final long INTERVAL = 4000;
    private final RecyclerView recyclerView;
    private final SlideAdapter adapter;
    private SlideNewsEntity slideEntity;
    private OnSingleTouchListener singleTouchListener;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getItemCount();
            if (count > 1) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.smoothScrollToPosition((manager.findFirstVisibleItemPosition() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AskSlideView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new SlideAdapter(context);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    @Override
    public void setSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }

    @Override
    public void bindSlideData(SlideNewsEntity slideEntity) {
        this.slideEntity = slideEntity;
        super.bindSlideData(slideEntity);
        adapter.clearItems();
        if (slideEntity != null && slideEntity.getLists() != null) {
            adapter.addItems(slideEntity.getLists());
        }
        startAutoPlay();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch(position);
        }
    }

    @Override
    public void startAutoPlay() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    @Override
    public void stopAutoPlay() {
        removeCallbacks(nextPage);
    }
}
