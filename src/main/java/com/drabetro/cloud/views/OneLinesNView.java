/*
 * Splits a module's child entries into pages of five, each page a grid inside a ViewPager, with a
 * row of dots marking the current page and an optional header above. bindData stores the item and
 * calls buildPages, which rebuilds every page and then calls buildIndicators. onPageSelected then
 * recolours the dots through updateIndicator. pageCount is shared state: buildPages sets it, and
 * both dot methods rely on it matching the number of pages and dots.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.NewsGridAdapter;
import app.adapter.ViewPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class OneLinesNView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public OneLinesNView(Context context) {
        this(context, null);
    }

    private ViewPager viewPager;
    private LinearLayout pointsContainer;
    private List<View> pageViews;
    /**
     * Number of pages from the last buildPages call, which is also the number of dots when it is
     * above one.
     */
    private int pageCount;
    private NewItem item;
    private ModuleHeaderView headerView;

    /**
     * Tints the dot at index with the theme colour and every other dot grey. It returns early when
     * no dot exists at index, which includes the hidden, empty container of a single page.
     */
    private void updateIndicator(int index) {
        if(pointsContainer == null || pointsContainer.getChildAt(index) == null || getContext() == null){
            return;
        }
        Drawable pointDrawable = getResources().getDrawable(R.drawable.doctwo);
        pointDrawable.setTint(ActivityUtils.getThemeColor(getContext()));
        pointsContainer.getChildAt(index).setBackground(pointDrawable);

        for (int i = 0; i < pageCount; i++) {
            if(i != index){
                Drawable drawable = getResources().getDrawable(R.drawable.doctwo);
                drawable.setTint(getResources().getColor(R.color.color_d8d8d8));
                pointsContainer.getChildAt(i).setBackground(drawable);
            }
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_one_lines, this);
        viewPager = findViewById(R.id.vp_content);
        pointsContainer = findViewById(R.id.ll_points);
        viewPager.addOnPageChangeListener(this);
        pageViews = new ArrayList<>();
        headerView = findViewById(R.id.headerView);
    }

    private void buildIndicators() {
        pointsContainer.removeAllViews();
        // A single page, or none, needs no indicator, so the container stays empty and hidden.
        if (pageCount <= 1) {
            pointsContainer.setVisibility(GONE);
            return;
        }

        pointsContainer.setVisibility(VISIBLE);
        int pointMargin = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4D5P);
        int size = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);
        LayoutParams pointLayoutParams = new LayoutParams(size, size);
        pointLayoutParams.setMargins(0, 0, pointMargin, 0);

        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            Drawable pointDrawable = getResources().getDrawable(R.drawable.doctwo);
            // The first dot starts selected to match page 0, which the pager shows after a new
            // adapter is set.
            if(i == 0){
                pointDrawable.setTint(ActivityUtils.getThemeColor(getContext()));
            }else {
                pointDrawable.setTint(getResources().getColor(R.color.color_d8d8d8));
            }

            view.setBackground(pointDrawable);
            pointsContainer.addView(view, pointLayoutParams);
        }
    }

    private void buildPages() {
        pageViews.clear();
        viewPager.removeAllViews();

        List<NewItem> items = item.getItems();
        int itemCount = items.size();
        int colum = 5;
        int pageSize = colum;
        // Ceiling division: 12 entries give 12 / 5 = 2, plus 1 for the remainder, so 3 pages,
        // while 10 entries give exactly 2.
        pageCount = itemCount / colum + (itemCount % colum == 0 ? 0 : 1);

        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());

            // With one page the grid gets one column per entry, so 3 entries fill a single row of
            // 3 instead of leaving 2 columns empty, and pageSize follows the entry count.
            if (pageCount == 1) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), itemCount));
                pageSize = itemCount;
            }else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colum));
            }

            final NewsGridAdapter adapter = new NewsGridAdapter(pageSize);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is relative to this page's adapter, so it indexes the page
                    // slice, not the full list.
                    NewItem item = adapter.getItems().get(position);
                    ActivityUtils.startNewsDetailActivity(getContext(), item);
                }
            });
            int startIndex = i * colum;
            int endIndex = colum * (i + 1);

            List<NewItem> subItems;
            // The last page is clipped to the list end, so with 12 entries page 2 takes indexes 10
            // and 11. subList returns a view over the item's list, not a copy.
            if (itemCount >= endIndex) {
                subItems = items.subList(startIndex, endIndex);
            }else {
                subItems = items.subList(startIndex, itemCount);
            }

            recyclerView.setAdapter(adapter);
            adapter.setItems(getContext(), subItems);
            pageViews.add(recyclerView);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        // Dots are built only once pageCount is final for this bind.
        buildIndicators();
    }

    public void bindData(NewItem item) {
        // A null item or an empty list leaves the previously built pages in place.
        if(item != null && !item.getItems().isEmpty()) {
            this.item = item;

            if (item.isIs_head_show()) {
                headerView.setVisibility(VISIBLE);
                headerView.setData(item);
            } else {
                headerView.setVisibility(GONE);
            }

            buildPages();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Only selection changes the dots; scroll offsets and scroll state are ignored.
        updateIndicator(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public OneLinesNView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLinesNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
