package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.changjiangahao.activity.JcwSameCityAcitivity;
import com.tencent.map.geolocation.TencentLocation;

import cms.CmsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

/** G3 same-city accounts: located in 云阳县, the page lists that district's accounts, and following one is stored. */
@RunWith(RobolectricTestRunner.class)
public class SameCityTest {

    @Test
    public void listsTheDistrictsAccountsAndFollowsOne() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        locateIn("云阳县");
        JcwSameCityAcitivity page = Robolectric.buildActivity(JcwSameCityAcitivity.class).setup().get();
        assertEquals("云阳县", ((TextView) page.findViewById(R.id.pick_tittle)).getText().toString());
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
        Screens.until("the district's accounts", () -> Screens.texts(list).contains("云阳文旅"));
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("云阳发布", "云阳县委宣传部官方公众号", "云阳县文化和旅游发展委员会")));
        assertFalse(texts.contains("云阳交通"));

        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("云阳文旅")) {
                list.getChildAt(i).findViewById(R.id.platform_indicator_state).performClick();
            }
        }
        Screens.until("followed", () -> Screens.texts(list).contains("已关注"));
        assertEquals(Screens.MEMBER_ID, cms.find("oa_subscriptions", "accountId", "203").getString("memberid"));
    }

    /** Scrolled to its end, the district's list loads its next page under the first; pulled down, it shows the first page again. */
    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingDownRefreshes() throws IOException {
        SearchAccountsTest.addTwentyAccounts(CmsServer.start());
        locateIn("云阳县");
        JcwSameCityAcitivity page = Robolectric.buildActivity(JcwSameCityAcitivity.class).setup().get();
        PullToRefreshListView refresh = page.findViewById(R.id.lv_platform_content);
        ListView list = refresh.getRefreshableView();
        Screens.until("the first page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);
        list.smoothScrollToPosition(list.getAdapter().getCount() - 1);
        Screens.until("the next page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 22);
        refresh.doPullRefreshing(true, 0);
        Screens.until("the first page again", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);
    }

    /** The Tencent location SDK's fix in a district, as it reports one to LocationUtils. */
    private static void locateIn(String district) {
        TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(SameCityTest.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDistrict":
                            return district;
                        case "getCity":
                            return "重庆市";
                        case "getProvince":
                            return "重庆市";
                        default:
                            return zero(method.getReturnType());
                    }
                });
        LocationUtils.getInstance().onLocationChanged(fix, TencentLocation.ERROR_OK, "");
    }

    private static Object zero(Class<?> type) {
        return type == boolean.class ? (Object) false : type == double.class ? (Object) 0d : type == float.class ? (Object) 0f
                : type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : null;
    }

    /** The fix stays with the shared LocationUtils: the next tests start without one. */
    @After
    public void forgetTheFix() throws ReflectiveOperationException {
        Field location = LocationUtils.class.getDeclaredField("location");
        location.setAccessible(true);
        location.set(LocationUtils.getInstance(), null);
    }
}
