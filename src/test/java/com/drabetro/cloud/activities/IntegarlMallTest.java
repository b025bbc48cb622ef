package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.webview.CmsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The points mall: a goods tapped opens its page; a member without the points it costs can't exchange it. */
@RunWith(RobolectricTestRunner.class)
public class IntegarlMallTest {

    @Test
    public void aGoodsOpensItsPageAndTooFewPointsCantExchangeIt() {
        // A member other than the default one, without the points goods 3 costs.
        Screens.signIn("10087", "清江晨风");
        IntegarlMallActivity mall = Robolectric.buildActivity(IntegarlMallActivity.class).setup().get();
        GridView grid = mall.findViewById(R.id.integarl_gridview);
        Screens.until("the goods", () -> Screens.texts(grid).contains("手机话费10元"));
        // Only the laid-out cells are children, so the goods is found among those and clicked with
        // its position as id.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.texts(grid.getChildAt(i)).contains("手机话费10元")) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        Intent open = shadowOf(mall).getNextStartedActivity();
        // The tapped cell must have passed its own goods id, 3.
        assertEquals("3", open.getStringExtra("goods_id"));

        GoodDetailActivity goods = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();
        WebView web = (WebView) ((CmsWebView) goods.findViewById(R.id.webView)).getWebView();
        Screens.until("the goods' page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Robolectric does not finish pages itself, and the exchange button is tapped only after
        // this.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        goods.findViewById(R.id.gooddetail_tv_confirm).performClick();
        // The refusal comes after a server check, so poll for the toast.
        Screens.until("the refusal", () -> "积分不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Refused, so no address page is started.
        assertNull(shadowOf(goods).getNextStartedActivity());
    }
}
