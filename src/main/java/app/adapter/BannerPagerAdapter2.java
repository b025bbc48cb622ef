/*
 * Supplies a ViewPager with prebuilt image views for a looping banner and loads each page's
 * thumbnail from the news item list. With more than one item, the image view list is expected to
 * hold two more entries than the item list. Page 0 then shows the last item, the final page shows
 * the first, and the pages between map to items shifted back by one. With a single item, page 0
 * shows it directly. Each page object is its own image view: it is added in instantiateItem and
 * removed in destroyItem.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {

    private List<ImageView> imageViews;
    private List<NewItem> items;
    public BannerPagerAdapter2(List<ImageView> views, List<NewItem> mlist, ImageLoader loader) {
        imageViews = views;
        this.items = mlist;
    }


    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position % imageViews.size()));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Position indexes imageViews directly with no wraparound, so it must be below getCount.
        ImageView imageview = imageViews.get(position);
        if (items.size() == 1) {
            ImageLoaderHelper.displayImageWithContext(container.getContext(), items.get(position).getThumb(),
                    imageview, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else if (position == 0) {
            ImageLoaderHelper.displayImageWithContext(container.getContext(), items.get(items.size() - 1).getThumb(),
                    imageview, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else if (position == items.size() + 1) {
            ImageLoaderHelper.displayImageWithContext(container.getContext(), items.get(0).getThumb(),
                    imageview, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else {
            ImageLoaderHelper.displayImageWithContext(container.getContext(), items.get(position - 1).getThumb(),
                    imageview, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        }
        ((ViewPager) container).addView(imageview);
        return imageview;
    }


}
