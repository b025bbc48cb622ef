package com.drabetro.cloud.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.jsbridge.NavBridge;
import app.ralrofen.fragment.RalroFenPagerFragment;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A menu on its own screen gets the page the home's tabs make for it: a web page's 二维码 link opens the WeChat/Weibo pages. */
@RunWith(RobolectricTestRunner.class)
public class FindNewsContainersTest {

    @Test
    public void twoWeiLinkOpensTheWeChatAndWeiboPages() {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        // The home is the caller, so the screen the link starts is read from the home's shadow.
        new NavBridge(home, null).openLink("二维码", "", "首页");
        Intent open = shadowOf(home).getNextStartedActivity();
        // Building the page from the started intent hands it the extras the link put there, as a
        // real start would.
        FindNewsContainersActivity page = Robolectric.buildActivity(FindNewsContainersActivity.class, open).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RalroFenPagerFragment);
        View content = page.findViewById(R.id.container);
        // The posts arrive after the page is up, so the test waits for their text instead of
        // reading it at once.
        Screens.until("the Weibo posts", () -> Screens.texts(content).contains("今天起，长江云阳段开展冬季禁渔巡查。"));
        assertTrue(Screens.texts(page.findViewById(R.id.title_view)).contains("二维码"));
    }
}
