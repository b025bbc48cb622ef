/*
 * Supplies a pager with one fragment per area item, choosing each fragment's class and arguments
 * from the item's list type and the start data given at construction. setAreaItems stores the
 * items, rebuilds the whole fragment list and notifies the pager; getCount and getItem then read
 * that list, while page titles are read from the item list. Returning POSITION_NONE makes the
 * pager discard and re-add every page on each notify.
 */
package app.consult.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.BaseFragmentPagerAdapter;
import app.consult.fragment.ConsultListFragment;
import app.consult.fragment.ConsultRankFragment;
import app.factory.FragmentFactory;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.NewItemFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultPagerAdapter extends BaseFragmentPagerAdapter {

    private Context context;
    private List<ConsultAreaItemEntity> areaItems;
    /**
     * Holds the built pages; it is cleared and refilled on every setAreaItems call.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ConsultStartDataEntity startData;

    public ConsultPagerAdapter(Context context, FragmentManager fm, ConsultStartDataEntity startData) {
        super(fm);
        this.context = context;
        this.startData = startData;
    }

    /**
     * List type 3 gets a rank fragment given the start data; type 2 gets a content fragment built
     * from start data; any other type gets a list fragment given the item itself. A null item
     * yields null.
     */
    private BaseFragment createFragment(ConsultAreaItemEntity menuItem) {
        Bundle bundle = null;
        BaseFragment fragment = null;

        if (menuItem != null) {
            if (menuItem.getList_type() == 3) {
                bundle = new Bundle();
                fragment = new ConsultRankFragment();
                bundle.putSerializable("startData", startData);
            } else if (menuItem.getList_type() == 2) {
                bundle = new Bundle();
                NewItem newItem = new NewItem();
                newItem.setAppid(10);
                newItem.setContentid(startData.getForce_id() + "");
                newItem.setPageSource(startData.getPageSource());
                newItem.setSpecial_type(startData.getSpecial_type());
                // Force type 1 goes through the factory with the item under "entity"; any other
                // value uses NewItemFragment under "newItem".
                if (startData.getForce_type() == 1) {
                    bundle.putSerializable("entity", newItem);
                    fragment = createSpecialFragment(newItem.getSpecial_type());
                } else {
                    bundle.putSerializable("newItem", newItem);
                    fragment = new NewItemFragment();
                }
            } else {
                bundle = new Bundle();
                fragment = new ConsultListFragment();
                // This writes the page source into the caller's own item object.
                menuItem.setPageSource(startData.getPageSource());
                bundle.putSerializable("menuItem", menuItem);
            }
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private BaseFragment createSpecialFragment(int specialType) {
        return FragmentFactory.create(context, specialType).getFragment();
    }

    private void rebuildFragments() {
        fragments.clear();
        // A null list leaves zero pages.
        if (areaItems == null) {
            return;
        }
        for (ConsultAreaItemEntity menuItem : areaItems) {
            if (menuItem != null) {
                fragments.add(createFragment(menuItem));
            }
        }
    }

    public void setAreaItems(List<ConsultAreaItemEntity> items) {
        this.areaItems = items;
        rebuildFragments();
        // Called after the rebuild so getCount already reports the new size.
        notifyDataSetChanged();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return areaItems.get(position).getName();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
