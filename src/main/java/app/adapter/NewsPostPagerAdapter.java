package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;

import java.util.List;

/**
 * Two-tab pager of the collect and comment screens: the news list first, then the posts (web page).
 */
public class NewsPostPagerAdapter extends BaseFragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public NewsPostPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "新闻" : "帖子";
    }
}
