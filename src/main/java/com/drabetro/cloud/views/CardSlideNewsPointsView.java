package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ShapeUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;
import com.zt.player.R;

/** The row of dots under a slide pager: one per item, the current one drawn wider and brighter. */
public class CardSlideNewsPointsView extends LinearLayout {
    protected int dotSize;
    protected int selectedWidth;
    protected int count;
    private int current = -1;
    private LoopRecyclerViewPager pager;
    private RecyclerView.Adapter<?> observedAdapter;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            buildPoints();
        }
    };

    public CardSlideNewsPointsView(Context context) {
        this(context, null);
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        selectedWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP);
    }

    public void setRecyclerViewPager(LoopRecyclerViewPager recyclerViewPager) {
        if (pager != recyclerViewPager) {
            pager = recyclerViewPager;
            pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    select(pager.getCurrentPosition());
                }
            });
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerAdapterDataObserver(dataObserver);
        }
        buildPoints();
    }

    private void buildPoints() {
        removeAllViews();
        current = -1;
        count = pager.getActualItemCount();
        for (int i = 0; i < count; i++) {
            View point = createSelectorView();
            addView(point);
            setUnSelectorView(point);
        }
        select(pager.getCurrentPosition());
    }

    private void select(int position) {
        if (position == current || position < 0 || position >= getChildCount()) {
            return;
        }
        if (current >= 0 && current < getChildCount()) {
            setUnSelectorView(getChildAt(current));
        }
        current = position;
        setSelectorView(getChildAt(position));
    }

    protected View createSelectorView() {
        return createIndicatorView();
    }

    protected View createIndicatorView() {
        View view = new View(getContext());
        view.setLayoutParams(new LayoutParams(dotSize, dotSize));
        return view;
    }

    protected void setSelectorView(View selectorView) {
        if (selectorView == null) {
            return;
        }
        selectorView.setBackground(ShapeUtils.createRectangleGradientDrawable(dotSize / 2f, selectedWidth, dotSize, new int[]{0xFFFFFFFF, 0xFFFFFFFF}));
        LayoutParams params = new LayoutParams(selectedWidth, dotSize);
        params.setMargins(0, 0, dotSize, 0);
        selectorView.setLayoutParams(params);
    }

    protected void setUnSelectorView(View unSelectorView) {
        if (unSelectorView == null) {
            return;
        }
        unSelectorView.setBackground(ShapeUtils.createCircleGradientDrawable(dotSize, dotSize, new int[]{0x99FFFFFF, 0x99FFFFFF}, GradientDrawable.Orientation.LEFT_RIGHT));
        LayoutParams params = new LayoutParams(dotSize, dotSize);
        params.setMargins(0, 0, dotSize, 0);
        unSelectorView.setLayoutParams(params);
    }
}
