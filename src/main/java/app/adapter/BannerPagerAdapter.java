/*
 * Feeds a ViewPager banner whose pages are the prebuilt ImageViews in imageViews, loading a news
 * thumbnail into each page as the pager asks for it. With more than one news item the pages wrap:
 * page 0 shows the last item and page size+1 shows the first. Because getCount comes from
 * imageViews, that list should hold at most newsItems.size() + 2 views.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * 装ImageView数组
     */
    private List<ImageView> imageViews;

    private List<NewItem> newsItems;

    public BannerPagerAdapter(List<ImageView> imageViews, List<NewItem> newsItems) {
        this.imageViews = imageViews;
        this.newsItems = newsItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The modulo keeps the index inside imageViews even when position is past its size.
        container.removeView(imageViews.get(position % imageViews.size()));

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // A null view list yields no pages.
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ImageView imageView = imageViews.get(position);
        // A single item gets no padding pages, so position is used directly as the item index.
        if (newsItems.size() == 1) {
            ImageLoaderHelper.displayImageWithContext(container.getContext(), newsItems.get(position).getThumb(), imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else {
            // With three items and five views, position 0 shows item 2, positions 1 to 3 show
            // items 0 to 2, and position 4 shows item 0, so both ends match their neighbours when
            // looping.
            if (position == 0) {
                ImageLoaderHelper.displayImageWithContext(container.getContext(), newsItems.get(newsItems.size() - 1).getThumb(), imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
            } else if (position == newsItems.size() + 1) {
                ImageLoaderHelper.displayImageWithContext(container.getContext(), newsItems.get(0).getThumb(), imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
            } else {
                ImageLoaderHelper.displayImageWithContext(container.getContext(), newsItems.get(position - 1).getThumb(), imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
            }
        }

        ((ViewPager) container).addView(imageView);

        // The container is cast to ViewPager, and the same ImageView is returned as the page key
        // that isViewFromObject compares by identity.
        return imageView;
    }


    public List<NewItem> getItems() {
        return newsItems;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
