package app.adapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.CommonFragment;
import com.drabetro.cloud.fragments.Individual2Fragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.menu.MenuVisitListener;
import com.viewpagerindicator.IconPagerAdapter;

import app.consult.fragment.FiveConsultFragment;
import app.ralrofen.fragment.RalroFenPagerFragment;

import java.util.List;

public class MenuPagerAdapter2 extends MenuPagerAdapter implements IconPagerAdapter {

    public MenuPagerAdapter2(androidx.fragment.app.FragmentManager fm, List<MenuChildEntity> menus, String menuId, MenuVisitListener on2Visit) {
        super(fm, menus, menuId, on2Visit);
    }

    @Override
    protected BaseFragment createIndividual2Fragment() {
        return new Individual2Fragment();
    }

    @Override
    protected BaseFragment createTypedFragment(MenuChildEntity childEntity) {
        String type = childEntity.getType();
        if ("lbs".equals(type)) {
            return new LbsFragment();
        }
        if ("individualization".equals(type)) {
            return new IndividualizationFragment();
        }
        return new CommonFragment();
    }

    @Override
    protected BaseFragment createDefaultFragment() {
        return new FiveConsultFragment();
    }

    @Override
    protected BaseFragment createPlainFragment() {
        return new RalroFenPagerFragment();
    }

    @Override
    public String getPageLogo(int position) {
        String logo = "";
        MenuChildEntity childEntity = menus.get(position);
        if (childEntity.isNewiconenable()) {
            if (childEntity.getNewicon() != null) {
                logo = childEntity.getNewicon();
            }
        }
        return logo;
    }

    @Override
    public float getLogoRatio(int position) {
        float ratio = 0;
        MenuChildEntity childEntity = menus.get(position);
        if (childEntity.isNewiconenable()) {
            ratio = childEntity.getNewiconratio();
        }
        return ratio;
    }
}
