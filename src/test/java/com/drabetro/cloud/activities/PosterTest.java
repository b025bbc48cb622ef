package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * B7 the share poster as a web page in the app asks for it (the JS bridge's posterCreate): the poster page
 * of the news, its share picture from the CMS, with its share panel (WeChat friends, Moments, Weibo, save); saving
 * puts the poster in the picture folder; the close button leaves it. The other poster page saves it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Test
    public void theBridgeOpensTheNewsPosterWhichSaves() {
        LinkActivity host = Robolectric.buildActivity(LinkActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        WebView web = (WebView) ((CmsWebView) host.findViewById(R.id.webView)).getWebView();
        // The bridge URL goes straight to the client's shouldOverrideUrlLoading, so nothing has to
        // load in the page; the params name the news and the site the poster is made for.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cloudjs://posterCreate?params={\"contentId\":\"521\",\"siteid\":\"10167\"}");
        // The poster page only opens once the news has been fetched, so wait for it instead of
        // reading the next activity at once.
        Screens.until("the poster page", () -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        NewsDetailEntity entity = (NewsDetailEntity) started.getSerializableExtra("entity");
        assertEquals("云阳县城乡居民医保开始缴费", entity.getTitle());
        assertEquals(System.getProperty("cms.api.url") + "poster/521.png", entity.getShare_image());

        // The started intent is reused so the poster page gets the same "entity" extra the bridge
        // put in.
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, started).setup().get();
        Screens.until("the share panel", () -> Screens.texts(poster.findViewById(R.id.poster_share_gridview))
                .containsAll(Arrays.asList("微信好友", "朋友圈", "新浪微博", "保存图片")));
        GridView panel = poster.findViewById(R.id.poster_share_gridview);
        // Count the folder before the tap so the check is relative: pictures already in the folder
        // don't upset it.
        int saved = saved();
        // Position 3 is the fourth tile, "保存图片", in the order the wait above checked.
        panel.performItemClick(panel.getChildAt(3), 3, 3);
        Screens.until("the save's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(saved + 1, saved());

        poster.findViewById(R.id.poster_close).performClick();
        assertTrue(poster.isFinishing());
    }

    @Test
    public void theCjyPosterPageSavesItsPicture() {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setShare_image(System.getProperty("cms.api.url") + "poster/521.png");
        CjyPosterActivity poster = Robolectric.buildActivity(CjyPosterActivity.class, new Intent().putExtra("entity", entity)).setup().get();
        ImageView picture = poster.findViewById(R.id.poster_image);
        Screens.until("the poster", () -> picture.getDrawable() != null);
        int saved = saved();
        poster.findViewById(R.id.save_layout).performClick();
        // String.valueOf keeps the comparison working while no toast has shown yet and the latest
        // text is null.
        Screens.until("the save's answer", () -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(saved + 1, saved());
    }

    /** The pictures in the app's picture folder. */
    private static int saved() {
        // list() gives null while the folder doesn't exist, which counts as no pictures.
        String[] files = new File(FileUtlis.IMAGE_FLODER_PATH).list();
        return files == null ? 0 : files.length;
    }
}
