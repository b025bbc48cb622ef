package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The home's 我的关注 menu: the member's services, news and the editor's media accounts; following one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IndividualizationTest {

    @Test
    public void showsServicesNewsAndMediaAndFollowsAnAccount() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // Menu 2 is 我的关注.
        HomeAppFiveActivity home = Screens.openMenu(2);
        ViewPager pager = home.findViewById(R.id.home_pager);
        Screens.until("the member's page", () -> Screens.texts(pager).contains("云阳发布"));
        List<String> texts = Screens.texts(pager);
        // The page's order: services, then news, then the media accounts; the first index is
        // checked to be at least 0 because a missing text gives -1.
        assertTrue(texts.toString(), texts.indexOf("社保查询") >= 0 && texts.indexOf("社保查询") < texts.indexOf("积分商城"));
        assertTrue(texts.toString(), texts.indexOf("积分商城") < texts.indexOf("本周末云阳天气晴好适宜出行"));
        assertTrue(texts.toString(), texts.indexOf("本周末云阳天气晴好适宜出行") < texts.indexOf("云阳县城区新增三处公共停车场"));
        assertTrue(texts.toString(), texts.indexOf("云阳县城区新增三处公共停车场") < texts.indexOf("云阳发布"));
        assertTrue(texts.contains("云阳县委宣传部官方公众号"));

        RecyclerView cards = pager.findViewById(R.id.individuation_platform_recyclerview);
        // The first card is the account the member does not follow yet.
        View follow = cards.getChildAt(0).findViewById(R.id.individuation_platform_follow_iv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Screens.until("the account followed", () -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // Following it writes the subscription to the server for this member.
        assertEquals(Screens.MEMBER_ID, cms.find("oa_subscriptions", "accountId", "201").getString("memberid"));
        // Read again from the card: the follow button goes once the account is followed.
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.individuation_platform_follow_iv).getVisibility());
    }
}
