package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.webview.CmsWebView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A web page in the app and its JS bridge: a picture the member picks for the page is uploaded to the CMS and the
 * page gets its address (and its state when it asks); the page signs the member in, gets the member's signature
 * and signs the member out; a stream the page opens lists its channels.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private LinkActivity page;
    private WebView web;

    private WebViewClient open() {
        page = Robolectric.buildActivity(LinkActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        web = (WebView) ((CmsWebView) page.findViewById(R.id.webView)).getWebView();
        return shadowOf(web).getWebViewClient();
    }

    private void untilReply(String method) {
        Screens.until(method, () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:mediaCloudCallback(")
                && shadowOf(web).getLastLoadedUrl().contains(method));
    }

    @Test
    public void aPickedPictureIsUploadedForThePage() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        WebViewClient client = open();
        client.shouldOverrideUrlLoading(web, "cloudjs://photoSelect?params={\"max\":1}");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PicUploadActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), "a photo of the Longgang".getBytes());
        ArrayList<String> photos = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));

        untilReply("photoSelect");
        String reply = shadowOf(web).getLastLoadedUrl();
        assertTrue(reply, reply.contains("complete") && reply.contains("upload/1/photo.jpg"));
        assertNotNull(cms.find("uploads", "id", "1"));

        client.shouldOverrideUrlLoading(web, "cloudjs://transStatusQuery?params={\"id\":\"1\"}");
        untilReply("transStatusQuery");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("complete"));
    }

    @Test
    public void thePageSignsTheMemberInGetsTheSignatureAndSignsOut() throws IOException {
        CmsServer cms = CmsServer.start();
        AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
        WebViewClient client = open();
        client.shouldOverrideUrlLoading(web, "cloudjs://userLogin");
        Screens.signInWithPassword(page);
        untilReply("userLogin");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(Screens.MEMBER_ID));

        client.shouldOverrideUrlLoading(web, "cloudjs://userGetEncryptInfo");
        untilReply("userGetEncryptInfo");
        String reply = shadowOf(web).getLastLoadedUrl();
        assertTrue(reply, reply.contains("\"state\":true") && reply.contains("signature"));

        client.shouldOverrideUrlLoading(web, "cloudjs://logout");
        untilReply("logout");
        assertFalse(AccountUtils.isLogin(page));
        assertNotNull(cms.find("logouts", "memberid", Screens.MEMBER_ID));
    }

    @Test
    public void aStreamThePageOpensListsItsChannels() {
        WebViewClient client = open();
        client.shouldOverrideUrlLoading(web, "cloudjs://pushTvStreamController?params={\"title\":\"云阳电视\",\"sharesiteid\":14}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), opened.getComponent().getClassName());
        ServerActivity stream = Robolectric.buildActivity(ServerActivity.class, opened).setup().get();
        Screens.until("the stream's channels", () -> Screens.texts(stream.findViewById(R.id.server_pager)).contains("云阳新闻综合频道"));
    }
}
