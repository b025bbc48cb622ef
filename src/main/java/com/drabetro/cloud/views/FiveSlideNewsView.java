package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.SlideNewsAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

/** The news lists' slide header: a looping, auto-playing picture pager with its points, 16:9 at screen width. */
public class FiveSlideNewsView extends BaseSlideNewsView {
    protected Context context;
    protected View contentView;
    protected LoopRecyclerViewPager recyclerViewPager;
    protected CardSlideNewsPointsView pointsView;
    private BaseRecyclerAdapter<NewItem> adapter;
    private SlideNewsEntity slideEntity;
    private OnSingleTouchListener singleTouchListener;

    public FiveSlideNewsView(Context context) {
        this(context, null);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        contentView = view.findViewById(R.id.five_slide_content);
        recyclerViewPager = view.findViewById(R.id.five_slide_recyclerview);
        pointsView = view.findViewById(R.id.five_slide_points);
        recyclerViewPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addCurrentChildView(view);
        setVisibility(GONE);
    }

    protected int getLayoutId() {
        return R.layout.five_slide_news_view;
    }

    protected int getPadding() {
        return 0;
    }

    protected BaseRecyclerAdapter<NewItem> getSlideAdapter() {
        return new SlideNewsAdapter(context);
    }

    protected void addCurrentChildView(View currentChildView) {
        int width = DeviceUtils.getScreenWidth(context) - getPadding() * 2;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = width;
        params.height = width * 9 / 16;
        contentView.setLayoutParams(params);
        addSlideView(currentChildView);
    }

    protected void addSlideView(View view) {
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    @Override
    public void bindSlideData(SlideNewsEntity slideEntity) {
        stopAutoPlay();
        if (slideEntity == null || slideEntity.getLists() == null || slideEntity.getLists().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.slideEntity = slideEntity;
        List<NewItem> items = slideEntity.getLists();
        adapter = getSlideAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (recyclerViewPager.getActualItemCount() >= recyclerViewPager.getMinLoopStartCount()) {
                    position--;
                }
                if (singleTouchListener != null && position >= 0 && position < recyclerViewPager.getActualItemCount()) {
                    singleTouchListener.onSingleTouch(position);
                }
            }
        });
        recyclerViewPager.setAdapter(adapter);
        adapter.setItems(context, items);
        if (pointsView != null) {
            if (pointsView instanceof FiveSlideNewsPointsView) {
                ((FiveSlideNewsPointsView) pointsView).setPlayTime(slideEntity.getQtime() * 1000);
            }
            pointsView.setRecyclerViewPager(recyclerViewPager);
        }
        if (items.size() > 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewPager.scrollToPage(0, 1);
                }
            });
        }
        startAutoPlay();
    }

    @Override
    public void startAutoPlay() {
        if (slideEntity != null && slideEntity.getLists().size() > 1) {
            recyclerViewPager.startAutoScroll(slideEntity.getQtime() * 1000);
        }
    }

    @Override
    public void stopAutoPlay() {
        recyclerViewPager.stopAutoScroll();
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    @Override
    public void setSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }
}
