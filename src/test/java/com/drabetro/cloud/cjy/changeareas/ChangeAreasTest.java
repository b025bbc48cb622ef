package com.drabetro.cloud.cjy.changeareas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Switching the area site: the sites the CMS lists; choosing another saves it and restarts the app at the splash,
 * after which the home shows that site's own menus.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAreasTest {

    /** The app's settings outlive a test (XmlUtils keeps the first Application's): the tests after this one start on 云阳. */
    @After
    public void switchBackToYunyang() {
        AreaSiteManager.saveAreaSite(RuntimeEnvironment.getApplication(), "10167", "yunyang");
    }

    @Test
    public void choosingASiteSavesItAndRestarts() {
        ChangeAreasActivity page = Robolectric.buildActivity(ChangeAreasActivity.class).setup().get();
        GridView sites = page.findViewById(R.id.gridView);
        Screens.until("the sites", () -> Screens.texts(sites).contains("万州"));
        // Position 1 is the second site, 万州, whose site id is 10002.
        sites.performItemClick(sites.getChildAt(1), 1, 1);
        // The restart is queued after the click, so the wait peeks and leaves the intent for
        // getNextStartedActivity.
        Screens.until("the restart", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The choice must be saved both in the settings and in the static currentAreaSiteId.
        assertEquals("10002", XmlUtils.getInstance(page).getKeyStringValue("current_area_site_id", ""));
        assertEquals("10002", AreaSiteManager.currentAreaSiteId);

        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        View tabs = home.findViewById(R.id.home_indicator);
        // The menus must equal 万州's two menus exactly and in this order, with none of 云阳's left
        // over.
        Screens.until("万州's menus", () -> Screens.texts(tabs).equals(List.of("万州要闻", "平湖")));
        View pager = home.findViewById(R.id.home_pager);
        Screens.until("万州's news", () -> Screens.texts(pager).contains("万州三峡平湖旅游节开幕"));
    }
}
