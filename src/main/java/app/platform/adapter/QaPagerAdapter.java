/*
 * Fragment pager over a fixed list of platform home fragments. The page count and pages come from
 * that list, while tab titles come from a category list supplied separately through setCategories.
 */
package app.platform.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.BaseFragmentPagerAdapter;
import app.platform.fragment.PlatformHomeFragment;

import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;

import java.util.List;

public class QaPagerAdapter extends BaseFragmentPagerAdapter {
    private List<PlatformHomeFragment> fragments;
    private List<PlatformCategoryEntity> categories;

    public QaPagerAdapter(FragmentManager fm, List<PlatformHomeFragment> fragment) {
        super(fm);
        this.fragments = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to pages by index. Any failure, such as more fragments than
        // categories, falls back to the first category's name: with three fragments and two
        // categories, page 2 is titled after category 0. setCategories must first be called with a
        // non-empty list.
        try {
            return categories.get(position).getName();
        } catch (Exception e) {
            return categories.get(0).getName();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setCategories(List<PlatformCategoryEntity> categories) {
        this.categories = categories;
    }
}
