package com.drabetro.cloud.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cj.yun.yunyang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home, once started, offers the newer version the CMS names, with what it brings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void theHomeOffersTheServersNewerVersion() {
        Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        // The offer only appears after the version fetch, so poll for the dialog.
        Screens.until("the update offered", () -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = Screens.texts(dialog);
        // The dialog shows both the version name and its notes; the texts are printed if this
        // fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("1.2.0", "新增一键登录；积分商城上新；修复已知问题")));
    }
}
