package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuPagerAdapter2;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.ShortVideoFragment;
import com.drabetro.cloud.fragments.StreamFragment;
import com.drabetro.cloud.fragments.SubmenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/** The home: the server's menus along the bottom (and 我的), the first one's submenus as tabs, each tab's page by its type. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Five bar entries: the server's four menus plus 我的, as the list below shows.
     */
    private static HomeAppFiveActivity start(Intent intent) {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class, intent).setup().get();
        View nav = home.findViewById(R.id.home_nav);
        // Menus come from the server after setup, so wait for all five before any test reads the
        // bar.
        Screens.until("the menus", () -> Screens.texts(nav).size() == 5);
        return home;
    }

    @Test
    public void showsTheServersMenusAsTabs() {
        HomeAppFiveActivity home = start(new Intent());
        assertEquals(Arrays.asList("首页", "服务", "我的关注", "政务", "我的"), Screens.texts(home.findViewById(R.id.home_nav)));
        assertEquals(Arrays.asList("推荐", "云阳", "视频", "直播", "专题"), Screens.texts(home.findViewById(R.id.home_indicator)));
        ViewPager pager = home.findViewById(R.id.home_pager);
        MenuPagerAdapter2 tabs = (MenuPagerAdapter2) pager.getAdapter();
        // Each tab's page is picked by its submenu's type; tab 0 is checked through its news text
        // instead.
        assertTrue(tabs.getItem(1) instanceof LbsFragment);
        assertTrue(tabs.getItem(2) instanceof ShortVideoFragment);
        assertTrue(tabs.getItem(3) instanceof StreamFragment);
        assertTrue(tabs.getItem(4) instanceof SubmenuFragment);
        Screens.until("the first tab's news", () -> Screens.texts(pager).contains("长江云阳段冬季禁渔巡查全面展开"));

        ((android.view.ViewGroup) home.findViewById(R.id.home_nav)).getChildAt(1).performClick();
        assertTrue(((MenuPagerAdapter2) pager.getAdapter()).getItem(0) instanceof LinkFragment);
    }

    @Test
    public void channelEventAndDeepLinkSwitchTheTab() {
        MenuChildEntity live = new MenuChildEntity();
        // Menu 14 is the tab at index 3 and menu 13 the one at index 2, as the assertions show.
        live.setMenuid(14);
        Intent intent = new Intent();
        intent.putExtra("outside_menuEntity", live);
        HomeAppFiveActivity home = start(intent);
        ViewPager pager = home.findViewById(R.id.home_pager);
        assertEquals(3, pager.getCurrentItem());

        MenuChildEntity video = new MenuChildEntity();
        video.setMenuid(13);
        // The assertion follows the post with no wait, so the tab must switch while the post is
        // handled.
        EventBus.getDefault().post(new EBMenuEntity(1, video));
        assertEquals(2, pager.getCurrentItem());
    }
}
