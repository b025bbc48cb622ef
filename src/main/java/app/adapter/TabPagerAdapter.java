/*
 * Pages a fixed list of tab fragments, giving the first page one fixed title and every other page
 * a second title.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.fragments.TabListFragment;

import java.util.List;

public class TabPagerAdapter extends BaseFragmentPagerAdapter {
    private final List<TabListFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<TabListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to the parent class, so destroying a page keeps its default handling.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instances, so the list must hold one per page for the
        // adapter's lifetime.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "综合" : "长江号";
    }
}
