package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.webview.CmsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page's cloudjs:// calls reach the app's JS bridge: asked for the account, it answers with the member's data. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebTest {

    @Test
    public void answersThePagesAccountCallWithTheMember() {
        Screens.signIn();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        WebView web = (WebView) ((CmsWebView) page.findViewById(R.id.webView)).getWebView();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cloudjs://userGetInfo"));
        Screens.until("the bridge's reply", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:mediaCloudCallback("));
        String reply = shadowOf(web).getLastLoadedUrl();
        assertTrue(reply, reply.contains("userGetInfo"));
        assertTrue(reply, reply.contains(Screens.MEMBER_ID));
        assertTrue(reply, reply.contains("江城读者"));
    }
}
