/*
 * Decides whether a menu should show an update mark by comparing cached indicator and splash-menu
 * data with freshly fetched copies. init snapshots the cached data and resets state.
 * checkIndicatorChanged then sets one change flag covering every menu, and checkSplashMenuChanged
 * sets a flag per menu id. hasMenuUpdate reads those flags and persists a positive result, which
 * saveMenuUpdateFlag later clears. State lives in the single shared instance, and init must run
 * before checkSplashMenuChanged because init creates the flag map.
 */
package app.comment;

import android.content.Context;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 比对缓存与新获取的指示器和菜单数据，记录各菜单的频道是否发生变化
 */
public class MenuUpdateChecker {

    private IndicatorEntity indicatorEntity;
    private SplashMenuEntity splashMenuEntity;
    private HashMap<Integer, Boolean> menuFlags;
    private boolean menuChanged = false;

    private static MenuUpdateChecker instance;

    /**
     * Flattens the recommend list and every indicator's children into one list. Order does not
     * matter here, since isSameMenuList ignores it.
     */
    private List<MenuChildEntity> collectMenuChildren(IndicatorEntity entity) {
        List<MenuChildEntity> entities = new ArrayList<>();
        if (entity != null) {
            if (entity.getRecommend() != null) {
                entities.addAll(entity.getRecommend());
            }
            if (entity.getList() != null) {
                for (IndicatorEntity.Indicator indicator : entity.getList()) {
                    entities.addAll(indicator.getChildren());
                }
            }
        }
        return entities;
    }

    public static MenuUpdateChecker getInstance() {
        if (instance == null) {
            instance = new MenuUpdateChecker();
        }
        return instance;
    }

    /**
     * Maps menu id to submenu list, but only for menus that report children and have a non-null
     * submenu.
     */
    private HashMap<Integer, List<MenuChildEntity>> collectSubmenus(SplashMenuEntity entity) {
        HashMap<Integer, List<MenuChildEntity>> map = new HashMap<>();
        if (entity != null && entity.getMenu() != null) {
            for (MenuEntity menu : entity.getMenu()) {
                if (menu.isHaschild() && menu.getSubmenu() != null) {
                    map.put(menu.getMenuid(), menu.getSubmenu());
                }
            }
        }
        return map;
    }

    /**
     * Treats the lists as equal when their sizes match and every entry of list1 has a match in
     * list2 by site id and menu id, in any order. A null list1, as for a menu absent from the old
     * data, counts as changed.
     */
    private boolean isSameMenuList(List<MenuChildEntity> list1, List<MenuChildEntity> list2) {
        if (list1 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (MenuChildEntity entity1 : list1) {
            boolean contain = false;
            for (MenuChildEntity entity2 : list2) {
                if (!contain) {
                    contain = isSameMenuChild(entity1, entity2);
                }
            }
            if (!contain) {
                return false;
            }
        }
        return true;
    }

    private boolean isSameMenuChild(MenuChildEntity entity1, MenuChildEntity entity2) {
        return entity1.getSiteid() == entity2.getSiteid()
                && entity1.getMenuid() == entity2.getMenuid();
    }

    public void saveMenuUpdateFlag(MenuEntity entity, Context context) {
        if (entity == null || !entity.isHaschild() || entity.getSubmenu() == null) {
            return;
        }
        // Clears the persisted mark stored under <menuid>_indicator_update_<areaSiteId>, e.g.
        // 7_indicator_update_2 for menu 7 in area 2.
        XmlUtils.getInstance(context).saveKey(entity.getMenuid() + "_indicator_update_" + AreaSiteManager.currentAreaSiteId, false);
    }

    public void init(Context context) {
        indicatorEntity = AppData.getInstance().getSubEntity(context);
        splashMenuEntity = AppData.getInstance().getSplashMenuEntity(context);
        menuFlags = new HashMap<>();
        menuChanged = false;
    }

    public boolean hasMenuUpdate(MenuEntity entity, Context context) {
        if (entity == null || !entity.isHaschild() || entity.getSubmenu() == null) {
            return false;
        }
        // A changed indicator list marks every menu with children as updated, without writing the
        // stored keys.
        if (menuChanged) {
            return true;
        }
        // A missing map and a missing entry both read as false, which also avoids unboxing a null
        // Boolean.
        boolean flag = menuFlags == null ? false : menuFlags.get(entity.getMenuid()) == null ? false : menuFlags.get(entity.getMenuid());
        if (flag) {
            // A positive in-memory result is stored, so the mark survives after init resets the
            // map, until saveMenuUpdateFlag clears it.
            XmlUtils.getInstance(context).saveKey(entity.getMenuid() + "_indicator_update_" + AreaSiteManager.currentAreaSiteId, true);
        }
        return flag || XmlUtils.getInstance(context).getKeyBooleanValue(entity.getMenuid() + "_indicator_update_" + AreaSiteManager.currentAreaSiteId, false);
    }

    public void checkIndicatorChanged(IndicatorEntity currentEntity) {
        if (indicatorEntity == null || currentEntity == null) {
            return;
        }

        List<MenuChildEntity> entities1 = collectMenuChildren(indicatorEntity);
        List<MenuChildEntity> entities2 = collectMenuChildren(currentEntity);
        menuChanged = !isSameMenuList(entities1, entities2);
    }

    public void checkSplashMenuChanged(SplashMenuEntity entity) {
        if (splashMenuEntity == null || entity == null) {
            return;
        }
        // Once the indicator list has changed, the per-menu comparison is skipped, since every
        // menu already reports an update.
        if (menuChanged){
            return;
        }
        HashMap<Integer, List<MenuChildEntity>> submenuMap = collectSubmenus(splashMenuEntity);
        HashMap<Integer, List<MenuChildEntity>> submenuMapNew = collectSubmenus(entity);
        // Only menu ids present in the new data get a flag. A menu that is new there is compared
        // against null and flagged true.
        for (Integer menuid : submenuMapNew.keySet()) {
            List<MenuChildEntity> oldSubList = submenuMap.get(menuid);
            List<MenuChildEntity> newSubList = submenuMapNew.get(menuid);
            if (isSameMenuList(oldSubList, newSubList)) {
                menuFlags.put(menuid, false);
            } else {
                menuFlags.put(menuid, true);
            }
        }
    }
}
