/*
 * Supplies one content fragment per menu item to a view pager. setData stores the menu and
 * settings, rebuilds the whole fragment list and notifies the pager. Because getItemPosition
 * reports every page as gone, the pager then drops its old pages and asks for the new ones.
 * getCount stays zero until setData has been called.
 */
package app.broke.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.BaseFragmentPagerAdapter;
import app.broke.fragment.BrokeContentFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;

import java.util.ArrayList;
import java.util.List;

public class BrokePagerAdapter extends BaseFragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();
    private BrokeMenuEntity menuEntity;
    private NewsBrokeSettingItem settingItem;

    public BrokePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the menu's page source onto the item itself before serializing it, so the fragment
     * receives it in its arguments along with the settings and isMyBroke set to false.
     */
    private BaseFragment createFragment(BrokeMenuItem menuItem) {
        BrokeContentFragment brokeContentFragment = null;
        if (menuItem != null) {
            brokeContentFragment = new BrokeContentFragment();
            Bundle bundle = new Bundle();
            menuItem.setPageSource(menuEntity.getPageSource());
            bundle.putSerializable("menuItem", menuItem);
            bundle.putSerializable("settingsEntity", settingItem);
            bundle.putBoolean("isMyBroke", false);
            brokeContentFragment.setArguments(bundle);
        }
        return brokeContentFragment;
    }

    private void rebuildFragments() {
        fragments.clear();
        if (menuEntity == null) return;
        // Null entries in the menu list are skipped, so fragment positions follow only the
        // non-null items.
        for (BrokeMenuItem menuItem : menuEntity.getList()) {
            if (menuItem != null) {
                fragments.add(createFragment(menuItem));
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menuEntity.getList().get(position).getName();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public String getItemId(int i) {
        BrokeMenuItem menuItem = menuEntity.getList().get(i);
        return menuItem.getId() + menuItem.getName();
    }

    public void setData(BrokeMenuEntity entity, NewsBrokeSettingItem settingItem) {
        menuEntity = entity;
        this.settingItem = settingItem;
        rebuildFragments();
        notifyDataSetChanged();
    }

}
