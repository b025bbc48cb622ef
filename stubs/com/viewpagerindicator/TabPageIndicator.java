// Stand-in for the maker's fork of ViewPagerIndicator (com.viewpagerindicator, AndroidX; not served): TabPageIndicator.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A scrolling row of tabs, one per page of a ViewPager (the adapter's page titles, and for an
 * {@link IconPagerAdapter} its logos): a tap shows the page, and the page shown is the selected tab,
 * marked by a line. setTop(true): the row is pinned at the top of the screen, the line under the tab;
 * otherwise it sits on the content, the line over the tab.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xff2589ff;
    private static final int NORMAL_COLOR = 0xff333333;

    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    private boolean top = true;
    private int selectTextColor = SELECTED_COLOR;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        linePaint.setColor(SELECTED_COLOR);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTop(boolean top) {
        this.top = top;
        invalidate();
    }

    /** The colour of the line marking the selected tab. */
    public void setIndicatorStartColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** The text colour of the selected tab. */
    public void setSelectTextColor(int color) {
        selectTextColor = color;
        setCurrentItem(selectedIndex);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title, iconAdapter == null ? null : iconAdapter.getPageLogo(i));
        }
        if (selectedIndex >= adapter.getCount()) {
            selectedIndex = Math.max(0, adapter.getCount() - 1);
        }
        setCurrentItem(viewPager.getCurrentItem());
    }

    private void addTab(final int index, CharSequence title, String logo) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        int padding = dp(12);
        tab.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(logo)) {
            ImageView logoView = new ImageView(getContext());
            logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.addView(logoView, new LinearLayout.LayoutParams(dp(20), dp(20)));
            ImageLoader.getInstance().displayImage(logo, logoView);
        }
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                setCurrentItem(index);
            }
        });
        tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCurrentItem(int item) {
        selectedIndex = item;
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabLayout.getChildAt(i);
            View last = tab.getChildAt(tab.getChildCount() - 1);
            if (last instanceof TextView) {
                ((TextView) last).setTextColor(i == item ? selectTextColor : NORMAL_COLOR);
            }
            tab.setSelected(i == item);
        }
        final View selected = tabLayout.getChildAt(item);
        if (selected != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = tabLayout.getChildAt(selectedIndex);
        if (selected == null) {
            return;
        }
        int lineHeight = dp(2);
        int y = top ? getHeight() - lineHeight : 0;
        int inset = selected.getPaddingLeft();
        canvas.drawRect(selected.getLeft() + inset, y, selected.getRight() - inset, y + lineHeight, linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
