/*
 * Shows the departments of one department type as swipeable pages, ten per page in a five-column
 * grid, with a row of dots marking the current page. setData stores the item, keeps
 * currentPosition in range, sets up the tab indicator and builds the pages. A tab click changes
 * currentPosition and rebuilds the pages, and a page change recolours the dots. refreshPages and
 * the other methods share newsItem, currentPosition, pageCount and pageViews, and the dot methods
 * expect pageCount to match the number of dots in pointsLayout.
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
import app.adapter.DepartmentGridAdapter;
import app.adapter.ViewPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.DepartmentDetailActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.DepartmentEntity;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室切换页面View
 *
 */
public class DepartmentSlideView extends LinearLayout implements ViewPager.OnPageChangeListener, DepartmentSlideIndiacator.OnTabClickListener {
    private ViewPager viewPager;
    private List<View> pageViews;
    private LinearLayout pointsLayout;
    /**
     * Set by refreshPages before addPointViews runs, so it equals the number of dots whenever
     * there is more than one page.
     */
    private int pageCount;
    /**
     * Index into newsItem.getDepartmentTypes(); it survives later setData calls unless the new
     * list is too short.
     */
    private int currentPosition;
    /**
     * Stays null until setData accepts an item; onTabClick can only arrive after that, because
     * setData is what registers the listener.
     */
    private NewItem newsItem;
    private DepartmentSlideIndiacator indicator;

    public DepartmentSlideView(Context context) {
        this(context, null);
    }

    public DepartmentSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePoints(position);
    }

    private void updatePoints(int target) {
        // With one page or none, all dots were removed, so getChildAt(0) is null and this returns
        // before any tinting.
        if (pointsLayout == null || pointsLayout.getChildAt(target) == null || getContext() == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.doctwo);
        drawable.setTint(ActivityUtils.getThemeColor(getContext()));
        pointsLayout.getChildAt(target).setBackground(drawable);
        // Every other dot is set back to grey, and each gets its own drawable from a separate
        // getDrawable call.
        for (int i = 0; i < pageCount; i++) {
            if (i != target) {
                Drawable drawable1 = getResources().getDrawable(R.drawable.doctwo);
                drawable1.setTint(getResources().getColor(R.color.color_d8d8d8));
                pointsLayout.getChildAt(i).setBackground(drawable1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_department_slide, this);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        pointsLayout = (LinearLayout) findViewById(R.id.ll_points);
        indicator = (DepartmentSlideIndiacator) findViewById(R.id.ll_indicator);
        // Registered once here, so each rebuilt adapter still reports page changes to
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
        pageViews = new ArrayList<>();
    }

    private void addPointViews() {
        pointsLayout.removeAllViews();
        // The dots are hidden for zero or one page, since there is nothing to switch between.
        if (pageCount <= 1) {
            pointsLayout.setVisibility(GONE);
        } else {
            pointsLayout.setVisibility(VISIBLE);
            int marginLeft = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4D5P);
            int pointSize = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);
            // One square LayoutParams with a right margin is shared by every dot.
            LayoutParams params = new LayoutParams(pointSize, pointSize);
            params.setMargins(0, 0, marginLeft, 0);
            for (int i = 0; i < pageCount; i++) {
                View view = new View(getContext());
                Drawable drawable = getResources().getDrawable(R.drawable.doctwo);
                // The first dot starts in the theme colour and the rest start grey.
                if (i == 0) {
                    drawable.setTint(ActivityUtils.getThemeColor(getContext()));
                } else {
                    drawable.setTint(getResources().getColor(R.color.color_d8d8d8));
                }
                view.setBackground(drawable);
                pointsLayout.addView(view, params);
            }
        }
    }

    private void refreshPages() {
        // Reads newsItem, so this needs a prior successful setData and a currentPosition within
        // the type list.
        DepartmentEntity departmentEntity = newsItem.getDepartmentTypes().get(currentPosition);
        pageViews.clear();
        viewPager.removeAllViews();
        List<DepartmentItem> departments = departmentEntity.getDepartments();
        int size = departments.size();
        // Rounds up to whole pages: 23 departments give 2 + 1 = 3 pages, 20 give 2 + 0 = 2, and 0
        // give no pages.
        int i = size / 10;
        int j = size % 10 == 0 ? 0 : 1;
        pageCount = i + j;
        for (int k = 0; k < pageCount; k++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            // Five columns, so a full page of ten shows two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            List<DepartmentItem> array;
            // With 23 departments and k = 2, 30 exceeds 23, so the last page takes subList(20,
            // 23), which holds three items.
            if (size >= ((k + 1) * 10)) {
                array = departments.subList(k * 10, (k + 1) * 10);
            } else {
                array = departments.subList(k * 10, size);
            }
            DepartmentGridAdapter adapter = new DepartmentGridAdapter();
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is relative to this page's adapter, so it is looked up in that
                    // adapter's own ten-item slice.
                    DepartmentItem departmentItem = (DepartmentItem) adapter.getItems().get(position);
                    DepartmentDetailActivity.start(getContext(), departmentItem);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setData(getContext(), array);
            pageViews.add(recyclerView);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Rebuilds the dots only after pageCount has been recalculated above.
        addPointViews();
    }

    @Override
    public void onTabClick(int index) {
        currentPosition = index;
        refreshPages();
    }

    public void setData(NewItem newsItem) {
        // Null or empty input is ignored, and the view keeps showing the previous data.
        if (newsItem == null || newsItem.getDepartmentTypes().isEmpty()) {
            return;
        }
        this.newsItem = newsItem;
        // Example: if the old index is 3 and the new item has two types, the index falls back to
        // 0.
        if (currentPosition >= newsItem.getDepartmentTypes().size()) {
            currentPosition = 0;
        }
        indicator.setData(newsItem, currentPosition);
        indicator.setOnTabClickListener(this);
        refreshPages();
    }
}
