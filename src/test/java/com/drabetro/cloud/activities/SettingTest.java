package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.base.AccountUtils;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** C1 settings: the cache's size, cleared on a tap; the account row asks a signed-out reader to sign in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void clearingTheCacheAndSigningInFromTheAccountRow() throws IOException {
        // This build is never set up; it only gives the application, so the cache file and the
        // signed-out state exist before the page is shown.
        NewSettingActivity page = Robolectric.buildActivity(NewSettingActivity.class).get();
        File junk = new File(page.getApplication().getCacheDir(), "article_cache.bin");
        // 2 × 1024 × 1024 bytes of zeros, which the page shows as "2.00M".
        Files.write(junk.toPath(), new byte[2 * 1024 * 1024]);
        AccountUtils.clearAccount(page.getApplication());
        page = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        TextView size = page.findViewById(R.id.my_cleancache_size);
        Screens.until("the cache size", () -> size.getText().toString().equals("2.00M"));
        assertTrue(Screens.texts(page.findViewById(R.id.ll_clear_cache)).contains("清除缓存"));

        page.findViewById(R.id.ll_clear_cache).performClick();
        // An emptied cache shows as "0M", with no decimals.
        Screens.until("the cache cleared", () -> size.getText().toString().equals("0M"));
        assertFalse(junk.exists());

        // The account was cleared above, so the account row sends the reader to sign in.
        page.findViewById(R.id.ll_account_setting).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), next.getComponent().getClassName());
    }
}
