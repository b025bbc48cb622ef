package com.drabetro.cloud.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * D4 a Guangdianyun live link (nothing in the code opens the screen: it is started with its "newItem" extra):
 * signed in, the member's token is fetched and the page opens with it appended to the link.
 */
@RunWith(RobolectricTestRunner.class)
public class GdyLiveLinkTest {

    @Test
    public void signedInTheLinkOpensWithTheMembersToken() {
        // Sign in before the screen starts, because the token appended to the link is the
        // signed-in member's.
        Screens.signIn();
        NewItem live = new NewItem();
        live.setContentid("701");
        live.setAppid(11);
        live.setSiteid("10167");
        live.setTitle("云阳县文化惠民演出直播");
        // The link already carries a query, so the token has to be joined with "&", as asserted
        // below.
        String link = "http://127.0.0.1/live/701?uin=10001";
        live.setUrl(link);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdyLiveLinkActivity.class);
        // The screen takes its item only from this extra.
        intent.putExtra("newItem", live);
        GdyLiveLinkActivity page = Robolectric.buildActivity(GdyLiveLinkActivity.class, intent).setup().get();

        assertTrue(Screens.texts(page.findViewById(R.id.titleView)).contains("云阳县文化惠民演出直播"));
        // The fragment, its web view and the load appear one after another, so each is checked for
        // null before the next is read.
        Screens.until("the live page", () -> page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WebFragment
                && ((WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getCmsWebView() != null
                && Shadows.shadowOf((WebView) ((WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getCmsWebView().getWebView()).getLastLoadedUrl() != null);
        String loaded = Shadows.shadowOf((WebView) ((WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getCmsWebView().getWebView()).getLastLoadedUrl();
        // startsWith rather than equals: more may follow the token.
        assertTrue(loaded, loaded.startsWith(link + "&token=gdy10086"));
        // A null token joined into a string becomes the text "null"; this catches that.
        assertFalse(loaded, loaded.endsWith("null"));
    }
}
