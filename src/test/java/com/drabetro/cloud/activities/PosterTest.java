package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.NewsDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.jsbridge.NavBridge;

/**
 * B7 the share poster as a web page asks for it (the JS bridge's posterCreate: NavBridge.shareNews): the poster page
 * of the news with its share panel (WeChat friends, Moments, Weibo, save); the bridge names no poster picture
 * (share_image), so saving says it failed; the close button leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Test
    public void theBridgeOpensThePosterWithItsSharePanel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NavBridge(host, new Handler(Looper.getMainLooper())).shareNews("211", "10167");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        NewsDetailEntity entity = (NewsDetailEntity) started.getSerializableExtra("entity");
        assertEquals("211", entity.getContentid());
        assertEquals("10167", entity.getSharesiteId());

        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, started).setup().get();
        Screens.until("the share panel", () -> Screens.texts(poster.findViewById(R.id.poster_share_gridview))
                .containsAll(Arrays.asList("微信好友", "朋友圈", "新浪微博", "保存图片")));

        GridView panel = poster.findViewById(R.id.poster_share_gridview);
        panel.performItemClick(panel.getChildAt(3), 3, 3);
        Screens.until("the save's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        poster.findViewById(R.id.poster_close).performClick();
        assertTrue(poster.isFinishing());
    }
}
