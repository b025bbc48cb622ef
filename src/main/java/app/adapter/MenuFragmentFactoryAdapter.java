/*
 * Menu pager adapter that picks the fragment class for each menu tab from the entry's type string.
 * Everything else is left to MenuPagerAdapter.
 */
package app.adapter;

import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.DefaultMenuFragment;
import com.drabetro.cloud.fragments.IndividualizationMenuFragment;
import com.drabetro.cloud.fragments.LbsMenuFragment;
import com.drabetro.cloud.fragments.menu.LinkListener;

import java.util.List;

/**
 * 根据菜单类型创建对应的fragment
 */
public class MenuFragmentFactoryAdapter extends MenuPagerAdapter {
    public MenuFragmentFactoryAdapter(FragmentManager fmanager, List<MenuChildEntity> menuChildlist, String modulesName, LinkListener listener) {
        super(fmanager, menuChildlist, modulesName, listener);
    }

    @Override
    protected BaseFragment createTypedFragment(MenuChildEntity menuChildEntity) {
        // The string literals are compared against type, so a null or unrecognised type falls
        // through to DefaultMenuFragment. Matching is case-sensitive, so "LBS" also gets the
        // default fragment.
        String type = menuChildEntity.getType();
        BaseFragment menuFragment;
        if ("lbs".equals(type)) {
            menuFragment = new LbsMenuFragment();
        } else if ("individualization".equals(type)) {
            menuFragment = new IndividualizationMenuFragment();
        } else {
            menuFragment = new DefaultMenuFragment();
        }
        return menuFragment;
    }
}
