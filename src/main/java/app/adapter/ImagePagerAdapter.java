/*
 * Feeds a ViewPager from a list of ready-made page views. A page is attached when the pager asks
 * for its position and detached when the pager drops it, and each page view also serves as its own
 * key object.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ImagePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView(pages.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {

            // A reused page may still be attached to a parent, and a view that already has a
            // parent cannot be added again. So that parent is emptied of all its children before
            // the page is added.
            ViewGroup vp = (ViewGroup) pages.get(position).getParent();

            if (vp != null) {
                vp.removeAllViews();
            }

            ((ViewPager) container).addView(pages.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pages.get(position);
    }
}
