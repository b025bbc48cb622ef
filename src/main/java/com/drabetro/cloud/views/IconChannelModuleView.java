/*
 * Shows a module item's menu entries as swipeable pages of icons with a page indicator. setData
 * rejects items with no menus, then buildPages splits the menus into pages of five times the
 * item's line count. It fixes the pager's height from the first page and installs a fresh adapter
 * over the built pages. The pager's page-change callback keeps the indicator's current index in
 * step with the visible page. initView must run before buildPages, which reads the pager's layout
 * params.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class IconChannelModuleView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private IconChannelIndicatorView indicator;

    public IconChannelModuleView(Context context) {
        this(context, null);
    }

    public IconChannelModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconChannelModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only called from setData after it has checked that menus are present, so total is at least
     * one and the loop below builds at least one page.
     */
    private List<View> buildPages(NewItem item) {
        List<MenuChildEntity> entities = item.getMenus();
        int line = item.getLinenum();
        List<View> pages = new ArrayList<>();
        int total = entities.size();
        // Each line holds five entries; a line count of zero or less puts every entry on one page.
        // Example: linenum 2 with 12 menus gives pageSize 10, so the pages cover entries 0 to 9
        // and 10 to 11.
        int pageSize = line > 0 ? line * 5 : total;
        for (int i = 0; i < total; i += pageSize) {
            List<MenuChildEntity> pageEntities = new ArrayList<>();
            IconChannelItemView itemView = new IconChannelItemView(getContext());
            int nextPageCount = i + pageSize;
            // Clamps the last page so it holds only the entries that remain.
            int end = Math.min(nextPageCount, total);
            for (int j = i; j < end; j++) {
                pageEntities.add(entities.get(j));
            }
            itemView.setData(pageEntities, item.getRootMenuId());
            pages.add(itemView);
        }
        if (pages.size() > 0) {
            View firstView = pages.get(0);
            // Measures the first page with no size limits to get its natural height, then gives
            // the pager that exact height. Later pages, which may have fewer rows, are shown at
            // this same height.
            firstView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int firstHeight = firstView.getMeasuredHeight();
            ViewGroup.LayoutParams pagerParams = viewPager.getLayoutParams();
            pagerParams.height = firstHeight;
            viewPager.setLayoutParams(pagerParams);
        }
        return pages;
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_icon_channel_module, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (IconChannelIndicatorView) findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(this);
    }

    public void setData(NewItem newItem) {
        List<MenuChildEntity> entities = newItem.getMenus();
        // With no menus the whole module is hidden and the pager keeps whatever adapter it had
        // before.
        if (entities == null || entities.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<View> pages = buildPages(newItem);
        // The indicator is only shown when there is more than one page to swipe between.
        indicator.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        indicator.setTotal(pages.size());
        // Reset to the first page, because the new adapter below starts there.
        indicator.setCurrent(0);
        ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator on the page the user has swiped to.
        indicator.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves page views that are all built in advance instead of inflating them on demand. Each
     * view is its own key object, which is why isViewFromObject compares by identity.
     */
    private static class ChannelPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public ChannelPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view from the pager but leaves it in the list, so the same view is
            // added again if the page comes back.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = pages.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
