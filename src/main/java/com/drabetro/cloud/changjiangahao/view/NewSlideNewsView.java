/*
 * A news banner built on a ChildViewPager. setData creates one placeholder ImageView per item,
 * plus two extra pages when there is more than one item. It hands them with the items to a
 * BannerPagerAdapter and sets the auto-scroll interval from the entity's qtime. Page selections
 * update the shared currentPage and are routed through the handler, which moves the pager, sets
 * the title, the "index / total" counter and the tag. bgLayout hides the whole banner until data
 * with items arrives.
 */
package com.drabetro.cloud.changjiangahao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.BannerPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.CustomIndicator;
import com.cmstopcloud.librarys.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSlideNewsView extends BaseSlideNewsView {
    /**
     * With more than one item, pages run from 0 to size+1. Real items sit at pages 1..size, so
     * page p shows item p-1.
     */
    private int extraPageCount = 2;
    private List<ImageView> imageViews;
    private RelativeLayout bgLayout;
    private ChildViewPager viewPager;
    private TextView slideIndexView;
    private TextView indexView;
    private CustomIndicator indicator;
    private TextView titleView;
    private TextView tagView;
    private TextView tagIconView;
    private LinearLayout tagLayout;
    private LinearLayout bottomLayout;
    /**
     * The pager position in use. With one item it is 0 and indexes items directly. With several it
     * is 1-based, so the item is currentPage-1.
     */
    private int currentPage;
    /**
     * The number of real items, used as the counter total and the indicator count.
     */
    private int pageCount;
    private int screenWidth;
    private SlideNewsEntity slideEntity;
    private View rootView;
    private Context context;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both cases assume currentPage was set before the message was queued, by setData or
            // onPageSelected.
            switch (msg.what) {
                // Single-item case: pins the pager to page 0 and shows item 0 as "1".
                case 0:
                    if (msg.obj != null) {
                        List<NewItem> items = (List<NewItem>) msg.obj;
                        viewPager.setCurrentItem(0, false);
                        if (items != null) {
                            titleView.setText(items.get(currentPage).getTitle());
                        }
                        slideIndexView.setText("" + (currentPage + 1));
                        indexView.setText("" + pageCount);
                        viewPager.setCurrentIt(currentPage);
                        setTagIcon(items.get(currentPage));
                    }

                    break;
                // Multi-item case: jumps to currentPage without animation and shows item
                // currentPage-1. Because onPageSelected has already remapped an extra page, this
                // jump lands on the matching real page.
                case 1:
                    if (msg.obj != null) {
                        List<NewItem> items = (List<NewItem>) msg.obj;
                        viewPager.setCurrentItem(currentPage, false);
                        if (items != null) {
                            titleView.setText(items.get(currentPage - 1).getTitle());
                            slideIndexView.setText("" + currentPage);
                            indexView.setText("" + pageCount);
                            viewPager.setCurrentIt(currentPage - 1);
                            setTagIcon(items.get(currentPage - 1));
                        }
                    }
                    break;
            }
        }
    };

    public NewSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewSlideNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initFields(Context context) {
        this.context = context;
        imageViews = new ArrayList<ImageView>();
    }

    private void initViews(Context context) {
        initFields(context);
        // The pager is sized to the full screen width with a 16:9 height. For example, a width of
        // 1080 gives 9*1080/16 = 607 after integer division.
        screenWidth = DeviceUtils2.getScreenWidth(context);

        // 当前view，包含viewpager和bottom
        rootView = LayoutInflater.from(context).inflate(R.layout
                .new_view_indicator, this);

        bgLayout = (RelativeLayout) rootView.findViewById(R
                .id.mHome_bg);
        viewPager = (ChildViewPager) rootView
                .findViewById(R.id.mHome_viewpager);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id
                .pager_bottom);
        tagView = (TextView) rootView.findViewById(R.id.mHome_tag);
        tagIconView = (TextView) rootView.findViewById(R.id
                .mHome_tag_ic);
        tagLayout = (LinearLayout) rootView.findViewById(R.id
                .mHome_tag_ll);

        RelativeLayout.LayoutParams params = (RelativeLayout
                .LayoutParams) viewPager.getLayoutParams();
        params.width = screenWidth;
        params.height = 9 * params.width / 16;
        viewPager.setLayoutParams(params);

        slideIndexView = (TextView) rootView.findViewById(R.id
                .three_slideindex);
        indexView = (TextView) rootView.findViewById(R.id.three_index);
        indicator = (CustomIndicator) rootView.findViewById(R.id
                .mHome_indicator);
        titleView = (TextView) rootView.findViewById(R.id
                .mHome_indicatortitle);
        // Hidden until setData receives a non-empty list.
        setVisibile(false);
    }

    /**
     * With poster_id 0, the tag type comes from the app id. Otherwise a tag is shown only for
     * items with has_ident, as type -2. In the remaining case the tag views are left as they were.
     */
    private void setTagIcon(NewItem item) {
        if (item == null) {
            return;
        }
        if (item.getPoster_id() == 0) {
            setTagImage(item.getAppid());
        } else {
            if (item.isHas_ident()) {
                setTagImage(-2);
            }
        }
    }

    /**
     * Makes the three tag views visible and lets ActivityUtils.setNewsItemTag fill them for the
     * given type, with white as the color.
     */
    private void setTagImage(int type) {
        tagView.setVisibility(View.VISIBLE);
        tagIconView.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.VISIBLE);
        ActivityUtils.setNewsItemTag(getContext(), tagLayout, tagView,
                tagIconView, type, R.color.color_ffffff);
    }

    /**
     * Empty hook called after every selection, with the raw pager position before remapping.
     */
    public void onPageChanged(int position) {

    }

    /**
     * The delay is passed straight to the pager's auto-scroll interval.
     */
    private void setAutoPlayDelay(long delay) {
        if (viewPager != null) {
            viewPager.setAutoScrollInterval(delay);
        }
    }

    @Override
    public void setData(SlideNewsEntity slideEntity) {
        // A null or empty list hides the banner and returns before any old pages are cleared.
        if (slideEntity == null
                || slideEntity.getLists() == null
                || slideEntity.getLists().size() == 0) {
            setVisibile(false);
            return;
        }
        setVisibile(true);

        this.slideEntity = slideEntity;
        List<NewItem> items = slideEntity.getLists();
        // 1>清除viewpager数据;
        if (imageViews != null) {
            imageViews.clear();
        }
        if (indicator != null) {
            indicator.removeAllViews();
        }

        // 2>添加新数据
        int count;
        // For example, 3 items give 5 pages with currentPage 1. A single item gives 1 page with
        // currentPage 0.
        if (items.size() == 1) {
            count = items.size();
            currentPage = 0;
        } else {
            count = items.size() + extraPageCount;
            currentPage = 1;
        }
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.drawable.loading_top_default_bg);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(iv);
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(imageViews,
                items);
        viewPager.setAdapter(adapter);
        // The listener keeps this items list, and all later page mapping uses it.
        viewPager.setOnPageChangeListener(new PageChangeListener(items));

        // 只有一个新闻时，不需要循环滚动
        if (items.size() == 1) {
            // With one item, imageViews holds exactly that one page, so the total is 1.
            pageCount = imageViews.size();
            indicator.setCount(pageCount);
            viewPager.setTopNum(pageCount);
            HandlerUtil.sendMessages(handler, 0, 0, items);
        } else {
            // Removes the two extra pages from the total, so 5 pages give a total of 3.
            pageCount = imageViews.size() - extraPageCount;
            indicator.setCount(pageCount);
            viewPager.setTopNum(pageCount);
            HandlerUtil.sendMessages(handler, 1, 0, items);
        }

        // qtime is scaled by 1000 to get the interval. For example, 3.5 gives 3500.
        long auto_time = (long) (slideEntity.getQtime() * 1000f);
        setAutoPlayDelay(auto_time);
    }

    @Override
    public boolean hasImages() {
        // True once setData has built at least one page.
        return imageViews != null && imageViews.size() > 0;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private List<NewItem> items;

        private PageChangeListener(List<NewItem> items) {
            this.items = items;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Example with 3 items: selecting page 4 sets currentPage to 1, so the handler jumps to
         * page 1 and shows item 0 as "1". Selecting page 0 sets currentPage to 3, so it jumps to
         * page 3 and shows item 2 as "3".
         */
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (items.size() == 1) {
                HandlerUtil.sendMessages(handler, 0, 0, items);
            } else {
                if (currentPage == 0) {
                    currentPage = items.size();
                } else if (position == items.size() + 1) {
                    currentPage = 1;
                }
                HandlerUtil.sendMessages(handler, 1, 0, items);
            }
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void startAutoPlay() {
        if (null != viewPager) {
            viewPager.startAutoScroll();
        }
    }

    @Override
    public void stopAutoPlay() {
        if (null != viewPager) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    /**
     * inflate with this view as root returns the root, so rootView is this view itself. Index 0
     * puts it behind the shadow layout's other children.
     */
    public void setParentView(RelativeLayout shadowView) {
        shadowView.addView(this.rootView, 0);
    }

    @Override
    public void setSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        // A null listener is ignored, and any earlier listener stays in place.
        if (singleTouchListener != null) {
            viewPager.setOnSingleTouchListener(singleTouchListener);
        }
    }

    /**
     * Toggles the whole banner through bgLayout. GONE also frees the space it took.
     */
    public void setVisibile(boolean visibile) {
        if (visibile) {
            bgLayout.setVisibility(VISIBLE);
        } else {
            bgLayout.setVisibility(GONE);
        }
    }

    /**
     * Unlike the boolean overload, this sets only the pager and the bottom strip, and bgLayout
     * keeps its state.
     */
    public void setVisibile(int visibility) {
        viewPager.setVisibility(visibility);
        bottomLayout.setVisibility(visibility);
    }
}
