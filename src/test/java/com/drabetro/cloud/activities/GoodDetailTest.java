package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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

/** A points-mall goods: its page, then exchanging it, signed in, for delivery to the address typed. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

    @Test
    public void showsTheGoodsAndExchangesIt() throws IOException {
        // Started before signing in and before the screen, so the goods and the exchange both
        // reach it and its tables can be read afterwards.
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        GoodDetailActivity goods = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("goods_id", "2").putExtra("statement", "兑换后不退不换")).setup().get();
        WebView web = (WebView) ((CmsWebView) goods.findViewById(R.id.webView)).getWebView();
        // The goods page is put in with loadDataWithBaseURL once goods 2 is fetched, so wait for
        // that call.
        Screens.until("the goods", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("保温杯") && page.contains("800"));
        // Robolectric's WebView renders nothing, so the finished page is reported by hand; the
        // exchange button is checked only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        View exchange = goods.findViewById(R.id.gooddetail_tv_confirm);
        assertEquals(View.VISIBLE, exchange.getVisibility());

        exchange.performClick();
        // Peek so the intent stays queued for the get on the next line.
        Screens.until("the address page", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodDetailAdressActivity.class.getName(), next.getComponent().getClassName());
        GoodDetailAdressActivity address = Robolectric.buildActivity(GoodDetailAdressActivity.class, next).setup().get();
        ((EditText) address.findViewById(R.id.goods_address_name)).setText("张三");
        ((EditText) address.findViewById(R.id.goods_address_phone)).setText("13800138000");
        ((EditText) address.findViewById(R.id.goods_address_address)).setText("云阳县双江街道滨江路1号");
        address.findViewById(R.id.goods_address_confirm).performClick();
        // The address page finishing is the sign that the exchange got its answer.
        Screens.until("the exchange sent", address::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Looked up by the address typed here, so the row found is the one this exchange stored.
        JSONObject stored = cms.find("integral_exchanges", "address", "云阳县双江街道滨江路1号");
        assertEquals(Screens.MEMBER_ID, stored.getString("memberid"));
        assertEquals("2", stored.getString("goodsid"));
        // 19 is left after this one exchange of goods 2, so the server's stock must start at 20.
        assertEquals("19", cms.find("goods", "goods_id", "2").getString("inventory"));
    }
}
