/*
 * Builds one pager page per menu entry and keeps the page list and the menu list aligned by index,
 * so pager position i shows fragments.get(i) titled by menus.get(i). Entries that are null or have
 * an empty type are dropped while building. Changes are staged: replaceMenus, addMenu and
 * removeMenu fill pendingFragments, and commitPending swaps the staged list in and notifies the
 * pager. Each created page gets its arguments, the link listener and a scroll relay to the current
 * ScrollListener. The constructor builds pages before setParentMenu can run, so those first pages
 * always get isInSecondMenu false.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.lornerio.LorneRioFragment;
import app.broke.fragment.BrokeTabFragment;
import app.consult.fragment.ConsultFragment;
import app.ralrofen.fragment.RalroFenPagerFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangahao.platform.PublicPlatformFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.App212Fragment;
import com.drabetro.cloud.fragments.App400Fragment;
import com.drabetro.cloud.fragments.CommonListFragment;
import com.drabetro.cloud.fragments.Individual2Fragment;
import com.drabetro.cloud.fragments.Individual3Fragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MediaFragment;
import com.drabetro.cloud.fragments.ShortVideoFragment;
import com.drabetro.cloud.fragments.StreamFragment;
import com.drabetro.cloud.fragments.SubmenuFragment;
import com.drabetro.cloud.rongjun.code.RongJunCodeHomeFragment;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MenuPagerAdapter extends BaseFragmentPagerAdapter {
    /**
     * Menu that owns these entries; when it reports children and has a non-empty submenu, link,
     * stream and several app pages are created with isInSecondMenu true.
     */
    private MenuEntity parentMenu;
    /**
     * Handed to every page created by createFragment.
     */
    protected LinkFragment.ChangeViewByLinkListener linkListener;
    /**
     * Read when each scroll event arrives, so it may be set or replaced after the pages exist, and
     * may be null.
     */
    private ScrollListener scrollListener;
    /**
     * Staging list read by commitPending; commitPending empties it again.
     */
    protected List<BaseFragment> pendingFragments;
    /**
     * Entries being shown, kept at the same length and order as fragments so positions line up.
     */
    protected List<MenuChildEntity> menus;
    /**
     * Prefix for each page's pageSource argument, joined to the entry name with a slash.
     */
    protected String pageSource;
    protected List<BaseFragment> fragments = new ArrayList();

    /**
     * Receives scroll events relayed from whichever page is scrolling; the values are passed on
     * unchanged.
     */
    public interface ScrollListener {
        void onScrollStateChanged(int i);

        void onScrolled(int i, int i2);
    }

    /**
     * Page used for app ids 10002 and 10015; a subclass can return a different page.
     */
    protected BaseFragment createDefaultFragment() {
        return new ConsultFragment();
    }

    /**
     * Hands out a LinkedList copy, so adding to or removing from it leaves the adapter's list
     * alone; the entries themselves are shared.
     */
    public List<MenuChildEntity> getMenus() {
        return new LinkedList(menus);
    }

    /**
     * Copies the staged pages into a new live list, empties the stage and notifies the pager;
     * because getItemPosition returns POSITION_NONE, every page is then reattached at its new
     * index.
     */
    public void commitPending() {
        if (fragments != null) {
            fragments = new ArrayList<>(pendingFragments);
            pendingFragments.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is treated as empty; pendingFragments must exist before rebuildFragments runs.
     */
    public MenuPagerAdapter(FragmentManager fm, List<MenuChildEntity> menus, String pageSource, LinkFragment.ChangeViewByLinkListener loadUrlListener) {
        super(fm);
        if (menus == null) {
            menus = new ArrayList<>();
        }
        this.pendingFragments = new ArrayList<>();
        this.menus = menus;
        this.linkListener = loadUrlListener;
        this.pageSource = pageSource;
        rebuildFragments();
    }

    /**
     * Example: entries A (type link), B (empty type), C (type stream) give two pages, A at 0 and C
     * at 1, and menus becomes [A, C] so titles match pages.
     */
    private void rebuildFragments() {
        fragments.clear();
        List<MenuChildEntity> shown = new ArrayList<>();
        for (MenuChildEntity menu : menus) {
            if (menu != null && !StringUtils.isEmpty(menu.getType())) {
                fragments.add(createFragment(menu));
                shown.add(menu);
            }
        }
        menus = shown;
    }

    /**
     * Unlike rebuildFragments, also leaves out any entry whose createFragment result is null, then
     * commits the staged pages in one step.
     */
    public void replaceMenus(List<MenuChildEntity> menus) {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        // A fresh list is built instead of clearing the old one, so a list returned earlier by
        // getMenuList keeps its old contents.
        this.menus = new ArrayList<>();
        this.pendingFragments.clear();
        for (MenuChildEntity menu : menus) {
            if (menu != null && !StringUtils.isEmpty(menu.getType())) {
                BaseFragment fragment = createFragment(menu);
                if (fragment != null) {
                    this.pendingFragments.add(fragment);
                    this.menus.add(menu);
                }
            }
        }
        commitPending();
    }

    /**
     * Picks the page class in priority order: a non-empty submenu first, then the short-video
     * flag, then the type string, and for type app the app id. Each branch puts in the bundle what
     * its page reads (entity, menu_id, url or title). All callers here pass only entries with a
     * non-empty type, which the getType().equals calls rely on. A null entity returns null.
     */
    protected BaseFragment createFragment(MenuChildEntity entity) {
        if (entity == null) {
            return null;
        }
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        // An entry with children always becomes a SubmenuFragment, whatever its type or
        // short-video flag.
        if (entity.getSubmenu() != null && entity.getSubmenu().size() > 0) {
            bundle.putSerializable("entity", entity);
            fragment = new SubmenuFragment();
        } else if (entity.getIsshortvideo() == 1) {
            bundle.putSerializable("entity", entity);
            fragment = new ShortVideoFragment();
        } else if ("individual3".equals(entity.getType())) {
            bundle.putSerializable("entity", entity);
            fragment = new Individual3Fragment();
        } else if (entity.getType().equals("media")) {
            bundle.putInt("menu_id", entity.getMenuid());
            fragment = new MediaFragment();
        } else if (entity.getType().equals("link")) {
            bundle.putString("url", entity.getUrl());
            // True only when parentMenu is set, reports children and has a non-empty submenu; the
            // same test is repeated in the stream and several app branches.
            boolean inSecondMenu = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
            bundle.putBoolean("isInSecondMenu", inSecondMenu);
            fragment = new LinkFragment();
        } else if (entity.getType().equals("stream")) {
            bundle.putSerializable("entity", entity);
            boolean inSecondMenu = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
            bundle.putBoolean("isInSecondMenu", inSecondMenu);
            fragment = new StreamFragment();
        } else if (entity.getType().equals("lbs")) {
            bundle.putSerializable("entity", entity);
            fragment = createTypedFragment(entity);
        } else if (entity.getType().equals("individualization")) {
            bundle.putSerializable("entity", entity);
            fragment = createTypedFragment(entity);
        } else if (entity.getType().equals("individual2")) {
            bundle.putSerializable("entity", entity);
            fragment = createIndividual2Fragment();
        } else if (entity.getType().equals("app")) {
            // Ids not listed fall to createTypedFragment, which gives CommonListFragment here
            // because the type is app.
            switch (entity.getAppid()) {
                case 210:
                    bundle.putSerializable("entity", entity);
                    boolean brokeInSecondMenu = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
                    bundle.putBoolean("isInSecondMenu", brokeInSecondMenu);
                    fragment = new BrokeTabFragment();
                    break;
                case 212:
                    bundle.putSerializable("entity", entity);
                    fragment = new App212Fragment();
                    break;
                // Ids 209 and 213 both open the stream page with the second-level flag, like the
                // stream type.
                case 209:
                case 213:
                    bundle.putSerializable("entity", entity);
                    boolean streamInSecondMenu = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
                    bundle.putBoolean("isInSecondMenu", streamInSecondMenu);
                    fragment = new StreamFragment();
                    break;
                case 308:
                    bundle.putSerializable("entity", entity);
                    fragment = new PublicPlatformFragment();
                    break;
                case 400:
                    bundle.putSerializable("entity", entity);
                    fragment = new App400Fragment();
                    break;
                case 1510:
                    bundle.putSerializable("entity", entity);
                    fragment = new RongJunCodeHomeFragment();
                    break;
                // This page gets the entry name as title rather than the whole entity.
                case 10003:
                    bundle.putString("title", entity.getName());
                    boolean askInSecondMenu = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
                    bundle.putBoolean("isInSecondMenu", askInSecondMenu);
                    fragment = new LorneRioFragment();
                    break;
                case 10002:
                case 10015:
                    bundle.putString("title", entity.getName());
                    boolean defaultInSecondMenu = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
                    bundle.putBoolean("isInSecondMenu", defaultInSecondMenu);
                    fragment = createDefaultFragment();
                    break;
                // hideBack is always true here; hideNav carries the second-level-menu test.
                case 10018:
                    bundle.putSerializable("entity", entity);
                    bundle.putBoolean("hideBack", true);
                    boolean hideNav = (this.parentMenu == null || !this.parentMenu.isHaschild() || this.parentMenu.getSubmenu() == null || this.parentMenu.getSubmenu().size() <= 0) ? false : true;
                    bundle.putBoolean("hideNav", hideNav);
                    fragment = createPlainFragment();
                    break;
                default:
                    bundle.putSerializable("entity", entity);
                    fragment = createTypedFragment(entity);
                    break;
            }
        } else {
            bundle.putSerializable("entity", entity);
            fragment = createTypedFragment(entity);
        }
        // Shared tail for every page created: arguments, link listener and scroll relay.
        if (fragment != null) {
            String source;
            // Example: pageSource "Home" and entry name "News" give "Home/News"; with an empty
            // pageSource it is just "News".
            if (StringUtils.isEmpty(this.pageSource)) {
                source = entity.getName();
            } else {
                source = this.pageSource + "/" + entity.getName();
            }
            bundle.putString("pageSource", source);
            fragment.setArguments(bundle);
            fragment.setChangeViewByLink(this.linkListener);
            // The relay looks up scrollListener at each event, so a listener set later still
            // receives events from pages built earlier.
            fragment.setOnRecyclerScrollListener(new BaseFragment.OnRecyclerViewScrollListener() {

                @Override // com.drabetro.cloud.base.BaseFragment.OnRecyclerViewScrollListener
                public void onScrollStateChanged(int newState) {
                    if (MenuPagerAdapter.this.scrollListener != null) {
                        MenuPagerAdapter.this.scrollListener.onScrollStateChanged(newState);
                    }
                }

                @Override // com.drabetro.cloud.base.BaseFragment.OnRecyclerViewScrollListener
                public void onScrolled(int dx, int dy) {
                    if (MenuPagerAdapter.this.scrollListener != null) {
                        MenuPagerAdapter.this.scrollListener.onScrolled(dx, dy);
                    }
                }
            });
        }
        return fragment;
    }

    /**
     * lbs gives LbsFragment, individualization gives IndividualizationFragment, any other type
     * CommonListFragment; subclasses can override the choice.
     */
    protected BaseFragment createTypedFragment(MenuChildEntity entity) {
        String type = entity.getType();
        if ("lbs".equals(type)) {
            return new LbsFragment();
        }
        if ("individualization".equals(type)) {
            return new IndividualizationFragment();
        }
        return new CommonListFragment();
    }

    protected BaseFragment createIndividual2Fragment() {
        return new Individual2Fragment();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * If the lookup throws, for example for a position past the end, the first entry's name is
     * used instead; with no entries the fallback throws too.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return menus.get(position).getName();
        } catch (Exception e) {
            return menus.get(0).getName();
        }
    }

    /**
     * The count follows the live page list, not menus.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the live list, not a copy; menus is always an ArrayList once the constructor has
     * run, because rebuildFragments and replaceMenus both assign one.
     */
    public ArrayList<MenuChildEntity> getMenuList() {
        return (ArrayList) menus;
    }

    protected BaseFragment createPlainFragment() {
        return new RalroFenPagerFragment();
    }

    /**
     * Checks size and null before reading, so positions past the end just give false.
     */
    public boolean isLinkAt(int position) {
        return menus != null && menus.size() > position && menus.get(position) != null && "link".equals(menus.get(position).getType());
    }

    /**
     * Reloads the web view only when the entry at that position is a link and its page exists.
     */
    public void reloadLinkAt(int position) {
        BaseFragment fragment;
        if (menus.size() > position && menus.get(position).getType().equals("link") && (fragment = fragments.get(position)) != null) {
            fragment.reloadWebView();
        }
    }

    /**
     * With no menus the id is just the position; otherwise four fields are joined with no
     * separator, so values 12, 3, 4 and "5" give "12345".
     */
    @Override
    public String getItemId(int position) {
        if (this.menus == null || this.menus.isEmpty()) {
            return "" + position;
        }
        MenuChildEntity entity = this.menus.get(position);
        return "" + entity.getMenuid() + entity.getContentId() + entity.getSiteid() + entity.getSharesiteid();
    }

    /**
     * Seeds the stage from the live pages if it is empty, removes each entry matching menuid,
     * sharesiteid and siteid together with the page at the same index, then commits even when
     * nothing matched.
     */
    public void removeMenu(MenuChildEntity entity) {
        if (pendingFragments.isEmpty()) {
            pendingFragments = new ArrayList<>(fragments);
        }
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                if (entity.getMenuid() == menus.get(i).getMenuid() && entity.getSharesiteid().equals(menus.get(i).getSharesiteid()) && entity.getSiteid() == menus.get(i).getSiteid()) {
                    menus.remove(i);
                    pendingFragments.remove(i);
                }
            }
            commitPending();
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Entries that are null or have an empty type are ignored; otherwise the page is appended
     * after the current ones and committed right away.
     */
    public void addMenu(MenuChildEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.getType())) {
            if (pendingFragments.isEmpty()) {
                pendingFragments = new ArrayList<>(fragments);
            }
            pendingFragments.add(createFragment(entity));
            menus.add(entity);
            commitPending();
        }
    }

    /**
     * Affects only pages created after this call.
     */
    public void setParentMenu(MenuEntity parentMenu) {
        this.parentMenu = parentMenu;
    }

    // Always POSITION_NONE so every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
