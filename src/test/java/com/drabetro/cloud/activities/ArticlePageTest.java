package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.webview.CmsWebView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * A news item tapped on the home opens its article page: the page's cloudjs:// calls reach the JS bridge, the
 * template's script is kept on the device for it, its collect bar shows the member's collection, a praise is counted
 * once, and its comments link opens the article's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    /** The page of a news item of the home's first tab, opened by a tap on its title. */
    public static LinkActivity openArticle(String title) {
        HomeAppFiveActivity home = Screens.openTab(0, 0);
        View tab = home.findViewById(R.id.home_pager);
        Screens.until("the news", () -> Screens.texts(tab).contains(title));
        Screens.tap(tab, title);
        return Robolectric.buildActivity(LinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theArticlePageAnswersItsBridgeAndArticleLinks() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        LinkActivity page = openArticle("长江云阳段冬季禁渔巡查全面展开");
        WebView web = (WebView) ((CmsWebView) page.findViewById(R.id.webView)).getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "cloudjs://userGetInfo"));
        Screens.until("the bridge's reply", () -> shadowOf(web).getLastLoadedUrl().contains("江城读者"));
        String script = System.getProperty("cms.api.url") + "assets/v2/output/article_v5.min.js";
        Screens.until("the template kept", () -> client.shouldInterceptRequest(web, script) != null);
        Screens.until("the collection shown", () -> Screens.texts(page.findViewById(R.id.link_bottom_view)).contains("已收藏"));

        client.shouldOverrideUrlLoading(web, "cmscloudpraise://");
        assertEquals("javascript:praised()", shadowOf(web).getLastLoadedUrl());
        Screens.until("the like counted", () -> cms.find("content_stats", "contentid", "102") != null);
        client.shouldOverrideUrlLoading(web, "cmscloudpraise://");
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

        client.shouldOverrideUrlLoading(web, "cmscloudcomments://");
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentFloorListFourActivity.class.getName(), comments.getComponent().getClassName());
        CommentFloorListFourActivity list = Robolectric.buildActivity(CommentFloorListFourActivity.class, comments).setup().get();
        Screens.until("the article's comments", () -> Screens.texts(list.findViewById(R.id.comment_floor_list)).contains("禁渔期要严格执法"));
    }
}
