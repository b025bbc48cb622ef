package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.NewsChildAdapter;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.DepartmentDetailActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;

/** The home's first tab draws each module item through its module view, and a tap on one of a module's items opens it. */
@RunWith(RobolectricTestRunner.class)
public class FeedModuleTest {

    /**
     * The modules of the first tab (seed/news.json, seed/modules.json; "news": below): its style, the text of the item
     * tapped (null: the module's picture), the screen that opens and, for a web page, its title.
     */
    private static final Object[][] MODULES = {
            {"hots", "云阳冬季旅游线路发布", LinkActivity.class, "云阳冬季旅游线路发布"},
            {"leadershow", "县长", LinkActivity.class, "县长"},
            {"verticallist", "云阳柑橘喜获丰收", LinkActivity.class, "云阳柑橘喜获丰收"},
            {"bignews", "三峡之巅景区冬季开放", LinkActivity.class, "三峡之巅景区冬季开放"},
            {"report", "城北路段井盖破损已修复", LinkActivity.class, "城北路段井盖破损已修复"},
            {"department", "县卫健委", DepartmentDetailActivity.class, null},
            {"twentyfourhotnews", "云阳启用新版政务服务平台", LinkActivity.class, "云阳启用新版政务服务平台"},
            {"slide24news", "云阳中小学期末考试时间公布", LinkActivity.class, "云阳中小学期末考试时间公布"},
            {"threepage", "社保卡补办流程", LinkActivity.class, "社保卡补办流程"},
            {"onelineseveral", "县图书馆", LinkActivity.class, "县图书馆"},
            {"onelinesn", "天气预报", LinkActivity.class, "天气预报"},
            {"onephoto", null, LinkActivity.class, "云阳旅游宣传月"},
            {"onephotoslide", "云阳龙缸国际越野赛开跑", LinkActivity.class, "云阳龙缸国际越野赛开跑"},
            {"fouricons", "云阳中考报名下周开始", LinkActivity.class, "云阳中考报名下周开始"},
            {"onelinefour", "社保查询", LinkActivity.class, "社保查询"},
            {"widescreenslide", "云阳滨江公园夜景", LinkActivity.class, "云阳滨江公园夜景"},
            {"hometop", "云阳县第十八届人大常委会第二十次会议召开", LinkActivity.class, "云阳县第十八届人大常委会第二十次会议召开"},
            {"listslide", null, LinkActivity.class, "云阳创建全国文明城区专题"},
            {"cjhmenus", "云阳交通", LinkActivity.class, "云阳交通"},
            {"listcjhnews", "云阳交通", PublicPlatformDetailActivity.class, null},
            {"newslide", null, LinkActivity.class, "云阳文旅推介会走进重庆主城"},
    };

    @Test
    public void eachModuleDrawsItsItemsAndOpensOne() throws IOException {
        CmsServer.start();
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        RecyclerView list = feed(home);
        // Each module is looked up afresh, with the feed scrolled to it.
        for (Object[] module : MODULES) {
            View view = module(list, (String) module[0]);
            String text = (String) module[1];
            // A null text means the module's picture, so the module's view itself is tapped.
            Screens.until(module[0] + " drawing " + text, () -> text == null || find(view, text) != null);
            Intent opened = tap(home, text == null ? view : find(view, text));
            // The style as the message names the module that failed.
            assertEquals((String) module[0], ((Class<?>) module[2]).getName(), opened.getComponent().getClassName());
            // Screens that are not web pages carry no title to check.
            if (module[3] != null) {
                assertEquals(module[3], opened.getStringExtra("title"));
            }
        }

        // the channel icons switch the home to their menu (看视频: the 视频 tab)
        touch(home, find(module(list, "iconchannel"), "看视频"));
        // Item 2 is the 视频 tab.
        Screens.until("the 视频 tab", () -> ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem() == 2);
    }

    @Test
    public void opensAnItemKnownOnlyByItsContentIdAtTheUrlItLoads() throws IOException {
        CmsServer.start();
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        View news = module(feed(home), "news");
        Screens.until("the news module's items", () -> find(news, "云阳县城乡居民医保开始缴费") != null);

        Intent article = tap(home, find(news, "云阳县城乡居民医保开始缴费"));
        assertEquals(LinkActivity.class.getName(), article.getComponent().getClassName());
        // The item has only its content id; the url is the one it loads.
        assertEquals("https://www.yunyang.example/news/801.html", article.getStringExtra("url"));
        Intent video = tap(home, find(news, "航拍云阳长江大桥"));
        assertEquals("https://www.yunyang.example/video/802.html", video.getStringExtra("url"));
        assertEquals("航拍云阳长江大桥", video.getStringExtra("title"));
    }

    /** The four-icons module shows the tapped tile's headlines only: 交通's one headline takes the place of 教育's two. */
    @Test
    public void aFourIconsTileWithOneHeadlineHidesTheSecondLine() throws IOException {
        CmsServer.start();
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        View icons = module(feed(home), "fouricons");
        Screens.until("the 教育 tile", () -> find(icons, "教育") != null);
        touch(home, find(icons, "教育"));
        Screens.until("教育's headlines", () -> find(icons, "云阳中考报名下周开始") != null);

        touch(home, find(icons, "交通"));
        Screens.until("交通's headline", () -> find(icons, "云阳新开两条城乡公交线路") != null);
        // find skips views not shown, so 教育's headlines must be gone or hidden.
        assertNull(find(icons, "云阳中考报名下周开始"));
        assertNull(find(icons, "云阳新增两所公办幼儿园"));
    }

    /** An account's module shows that the member follows it; tapping 已订阅 unfollows it. */
    @Test
    public void anAccountsModuleUnfollowsIt() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        View account = module(feed(home), "listcjhnews");
        Screens.until("followed", () -> find(account, "已订阅") != null);
        find(account, "已订阅").performClick();
        Screens.until("unfollowed", () -> find(account, "订阅") != null);
        // The subscription row is gone on the server.
        assertNull(cms.find("oa_subscriptions", "memberid", Screens.MEMBER_ID, "accountId", "202"));
    }

    /** The first tab's list, once the home has its menus. */
    public static RecyclerView feed(HomeAppFiveActivity home) {
        // The pager gets its adapter once the menus arrive; before that there is no tab.
        Screens.until("the menus", () -> ((ViewPager) home.findViewById(R.id.home_pager)).getAdapter() != null);
        return Screens.tabView(home, 0).findViewById(R.id.recyclerView);
    }

    /** The view of the feed's module of a style, scrolled into view (paging the feed on until it is loaded). */
    public static View module(RecyclerView list, String style) {
        List<NewItem> items = ((NewsChildAdapter) list.getAdapter()).getItems();
        // An array, because the lambda cannot assign a local.
        int[] at = {-1};
        Screens.until("the " + style + " module", () -> {
            // Stops at the first item of the style; at[0] stays -1 while none matches.
            for (int i = 0; i < items.size() && at[0] < 0; i++) {
                at[0] = style.equals(items.get(i).getAppstyle()) ? i : -1;
            }
            // Scrolls one screen further only when the list is idle, so scrolls never pile up
            // while the feed pages on.
            if (at[0] < 0 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                list.smoothScrollBy(0, list.getHeight());
            }
            return at[0] >= 0;
        });
        // An item found in the adapter may have no view yet, so the list scrolls to it and waits
        // for its holder.
        list.scrollToPosition(at[0]);
        Screens.until("the " + style + " module in view", () -> list.findViewHolderForAdapterPosition(at[0]) != null);
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /** Taps the middle of a view, and gives the screen the tap opened. */
    static Intent tap(HomeAppFiveActivity home, View view) {
        touch(home, view);
        Intent[] opened = new Intent[1];
        // Assigned inside the condition because getNextStartedActivity hands each started intent
        // out only once.
        Screens.until("the screen the tap opens", () -> (opened[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** Touches the middle of a view as a finger does, through the window. */
    static void touch(HomeAppFiveActivity home, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle in window coordinates: for example, a view at (0, 300) that is 400×100 gives
        // (200, 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent through the decor view so that parents see and may intercept the touch, as with a
        // finger.
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down: a tap, not a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The first shown TextView with exactly this text, depth first, or null; hidden views never
     * match.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
