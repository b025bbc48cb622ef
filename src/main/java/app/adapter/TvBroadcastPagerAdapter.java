/*
 * Provides the pages of a live or broadcast schedule pager, with one TvBroadcastFragment per date
 * entity, all built when the adapter is created. Each fragment gets the shared item entity, its
 * own date entity and the style as arguments. Pages leaving the pager are hidden through the
 * fragment manager, and instantiated pages are shown, each in its own transaction.
 */
package app.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.fragments.TvBroadcastFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播或广播viewpager适配器
 */
public class TvBroadcastPagerAdapter extends BaseFragmentPagerAdapter {
    private TvBroadcastItemEntity itemEntity;
    private FragmentManager fragmentManager;
    private List<TvBroadcastFragment> fragments = new ArrayList<>();
    private int style;

    public TvBroadcastPagerAdapter(FragmentManager fm, List<TvBroadcastDateEntity> dateEntities, TvBroadcastItemEntity entity) {
        // Uses style 1 when none is given.
        this(fm, dateEntities, entity, 1);
    }

    public TvBroadcastPagerAdapter(FragmentManager fm, List<TvBroadcastDateEntity> dateEntities,
                                   TvBroadcastItemEntity entity, int livestyle) {
        super(fm);
        fragmentManager = fm;
        itemEntity = entity;
        style = livestyle;
        initFragments(dateEntities);
    }

    private void initFragments(List<TvBroadcastDateEntity> dateEntities) {
        // A null list gives no pages, and getCount then returns 0.
        for (int i = 0; dateEntities != null && i < dateEntities.size(); i++) {
            Fragment fragment = new TvBroadcastFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemEntity", itemEntity);
            bundle.putSerializable("dateEntity", dateEntities.get(i));
            bundle.putInt("style", style);
            fragment.setArguments(bundle);
            fragments.add((TvBroadcastFragment) fragment);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // getItem returns the prebuilt fragment, so the same instance is hidden here and shown
        // again in instantiateItem.
        Fragment tempFragment = getItem(position);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(tempFragment);
        ft.commit();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(fragment);
        ft.commit();
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
