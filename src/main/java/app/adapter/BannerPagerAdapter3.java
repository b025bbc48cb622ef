/*
 * Supplies a ViewPager with image pages for a looping banner: populateItems builds one ImageView
 * per item plus two edge copies, and the pager adds or removes those prebuilt views by index. Taps
 * report the item's index in the source list to the registered OnBannerClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Infinite cycle scrolling viewPager adapter
 *
 */
public class BannerPagerAdapter3 extends PagerAdapter {
    /**
     * Prebuilt pages, indexed exactly like the pager's positions; instantiateItem and destroyItem
     * both look views up here by position.
     */
    private List<View> views = new ArrayList<View>();
    private OnBannerClickListener clickListener;
    private Context context;

    public BannerPagerAdapter3(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = views.get(position);
        ((ViewPager) container).removeView(v);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, since instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    public void clearViews() {
        if (views != null && views.size() != 0) views.clear();
    }

    public void populateItems(List<IntegarlViewPagerItem> items) {
        // An empty list adds nothing, so edge copies never appear without real items.
        if (items.isEmpty()) return;
        // the first and last pages repeat the opposite ends of the list for wrap-around scrolling
        for (int i = 0; i < items.size() + 2; i++) {

            // With 3 items, i runs from 0 to 4 and maps to item indices 2, 0, 1, 2, 0: page 0
            // mirrors the last item and page 4 mirrors the first.
            int position = i - 1;
            if (i == 0) position = items.size() - 1;
            else if (i == items.size() + 1) position = 0;
            ImageView mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            AppImageUtils.setNewsItemImage(context, items.get(position).getThumb_url(), mImageView, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
            // Captures the source-list index rather than the page index, so an edge copy reports
            // the same index as the item it repeats.
            final int clickPosition = position;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onClick(clickPosition);
                }
            });
            // Views are appended after any already held; clearViews empties the list first.
            views.add(mImageView);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener l) {
        this.clickListener = l;
    }

    public interface OnBannerClickListener {
        void onClick(int position);
    }
}
