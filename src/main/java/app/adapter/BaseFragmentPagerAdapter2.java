package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager of fragments whose pages are dropped (their state kept) when they leave the screen, and
 * rebuilt from getItem when the list they come from is replaced (notifyDataSetChanged).
 */
public abstract class BaseFragmentPagerAdapter2 extends FragmentStatePagerAdapter {

    public BaseFragmentPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop every page and rebuild it from getItem, so
        // a replaced list shows.
        return POSITION_NONE;
    }
}
