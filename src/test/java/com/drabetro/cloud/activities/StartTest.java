package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.cjy.changeareas.ChangeAreasActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start: the launcher's splash shows the expiry tip and goes no further; past the check come the
 * launch ad, its count and tap, skipping it, and the home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsExpiryAndStops() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launch intent has to point at the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(splash.getString(R.string.version_expired),
                ((TextView) splash.findViewById(R.id.splash_tips)).getText().toString());
        // Nothing is started: an expired version stops at the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeStartsBehindTheCheck() {
        // The home is built directly and does not need the splash to get there.
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        assertNotNull(home.findViewById(R.id.home_pager));
    }

    /** What the splash does past the check (a reader of 云阳): the site's start config is kept and its launch ad shown. */
    private static SplashActivity pastTheCheck(ActivityController<SplashActivity> controller) {
        // The site is saved before setup so the splash reads it when it is created.
        AreaSiteManager.saveAreaSite(RuntimeEnvironment.getApplication(), "10167", "yunyang");
        SplashActivity splash = controller.setup().get();
        // start() is called directly to go past the version check that stops the launcher test.
        splash.start();
        ViewGroup shown = splash.findViewById(R.id.container);
        // A single child in the container means the ad view is there.
        Screens.until("the launch ad", () -> shown.getChildCount() == 1);
        assertEquals("https://m.yunyang.example/", AppData.getInstance().getSplashStartEntity(splash).getConfig().getDomain().getWapurl());
        return splash;
    }

    @Test
    public void adIsCountedAndItsTapOpensItsItemThenTheHome() throws IOException {
        CmsServer cms = CmsServer.start();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        SplashActivity splash = pastTheCheck(controller);
        // Counting the show happens in the background, so poll for the stats row.
        Screens.until("the ad counted", () -> cms.find("poster_stats", "poster_id", "31") != null);
        assertEquals("show", cms.find("poster_stats", "poster_id", "31").getString("type"));

        splash.findViewById(R.id.splash_ad).performClick();
        Intent item = shadowOf(splash).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("https://www.yunyang.example/news/9101.html", item.getStringExtra("url"));

        // Coming back from the ad's item (pause, stop, restart) goes on to the home and finishes
        // the splash.
        controller.pause().stop().restart();
        assertEquals(HomeAppFiveActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** After switching to 万州 (no start config of its own), the splash past the check goes on to the home, no ad of 云阳's. */
    @Test
    public void aSwitchedSiteStartsWithoutTheOldSitesAd() throws IOException {
        CmsServer cms = CmsServer.start();
        pastTheCheck(Robolectric.buildActivity(SplashActivity.class));
        ChangeAreasActivity areas = Robolectric.buildActivity(ChangeAreasActivity.class).setup().get();
        GridView sites = areas.findViewById(R.id.gridView);
        Screens.until("the sites", () -> Screens.texts(sites).contains("万州"));
        // Position 1 is 万州 in the list the wait above checked.
        sites.performItemClick(sites.getChildAt(1), 1, 1);
        Screens.until("the restart", () -> shadowOf(areas).peekNextStartedActivity() != null);
        // The splash is rebuilt from the intent that switching sites started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(areas).getNextStartedActivity()).setup().get();
        splash.start();
        Screens.until("the home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeAppFiveActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No show is counted under siteid 10002 after the switch.
        assertNull(cms.find("poster_stats", "siteid", "10002"));
    }

    @Test
    public void skippingTheAdOpensTheHome() {
        SplashActivity splash = pastTheCheck(Robolectric.buildActivity(SplashActivity.class));
        View skip = splash.findViewById(R.id.roundProgressBar);
        // The skip button only shows while the ad is up.
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // A tap on skip opens the home straight away, without waiting for the countdown.
        assertEquals(HomeAppFiveActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
