package com.drabetro.cloud.cjy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.live.fragment.LiveLinkFragment;
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingChatFragment;
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingGoodsFragment;
import com.drabetro.cloud.entities.NewItem;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;

/** A live shopping room (landscape): its title, the server's tabs, the goods tab's goods; a like is counted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveShoppingTest {

    /** The news item a live shopping room is opened with (appid 1060). */
    static Intent liveIntent() {
        // Content 3001 on site 10167 is the room the other live tests use. appid 1060 marks it as
        // a live shopping room.
        NewItem item = new NewItem();
        item.setContentid("3001");
        item.setSiteid("10167");
        item.setAppid(1060);
        item.setTitle("云阳红橙助农直播：龙缸脚下的脐橙熟了");
        return new Intent().putExtra("newItem", item);
    }

    @Test
    public void showsTheRoomItsTabsAndGoodsAndCountsALike() throws IOException {
        CmsServer cms = CmsServer.start();
        LiveShoppingActivity live = Robolectric.buildActivity(LiveShoppingActivity.class, liveIntent()).setup().get();
        TextView title = live.findViewById(R.id.live_tiny_title);
        Screens.until("the room", () -> "云阳红橙助农直播：龙缸脚下的脐橙熟了".contentEquals(title.getText()));
        // 云阳融媒 is the room's host name as the server gives it.
        assertEquals("云阳融媒", ((TextView) live.findViewById(R.id.nameView)).getText().toString());

        ViewPager pager = live.findViewById(R.id.viewpager);
        // The tab titles come in this order.
        assertEquals(Arrays.asList("商品", "简介", "聊天室"), Screens.texts(live.findViewById(R.id.indicatorView)));
        // Each tab's fragment must match its title: goods at 0, the 简介 link page at 1, the chat at
        // 2. Other tests open the chat by index 2.
        assertTrue(((LiveShoppingActivity.LiveShoppingTabAdapter) pager.getAdapter()).getItem(0) instanceof LiveShoppingGoodsFragment);
        assertTrue(((LiveShoppingActivity.LiveShoppingTabAdapter) pager.getAdapter()).getItem(1) instanceof LiveLinkFragment);
        assertTrue(((LiveShoppingActivity.LiveShoppingTabAdapter) pager.getAdapter()).getItem(2) instanceof LiveShoppingChatFragment);
        Screens.until("the goods", () -> Screens.texts(pager).containsAll(Arrays.asList("云阳晚熟脐橙 5斤装", "泥溪黑山羊肉 2斤")));

        View zan = live.findViewById(R.id.zanNumView);
        // The room starts at 128 likes. One like adds one, both on screen and in the stored
        // like_count.
        assertTrue(Screens.texts(zan).contains("128"));
        zan.performClick();
        Screens.until("the like counted", () -> Screens.texts(zan).contains("129"));
        assertEquals(129, cms.find("lives", "contentid", "3001").getIntValue("like_count"));
    }

    /** Once the goods tab has its goods, its loading spinner is gone from over the list. */
    @Test
    public void theGoodsTabHidesItsLoadingOnceTheGoodsShow() throws IOException {
        CmsServer.start();
        LiveShoppingActivity live = Robolectric.buildActivity(LiveShoppingActivity.class, liveIntent()).setup().get();
        ViewPager pager = live.findViewById(R.id.viewpager);
        Screens.until("the goods", () -> Screens.texts(pager).contains("云阳晚熟脐橙 5斤装"));
        View goodsTab = ((LiveShoppingActivity.LiveShoppingTabAdapter) pager.getAdapter()).getItem(0).getView();
        // The spinner must be GONE, not merely invisible, so it neither covers the list nor takes
        // space.
        assertEquals(View.GONE, goodsTab.findViewById(R.id.loadingView).getVisibility());
    }
}
