package app.ralrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** K the home's 政务 menu, tab 微信微博: the menu's own config gives the Weibo and WeChat tabs, each with its posts. */
@RunWith(RobolectricTestRunner.class)
public class RalroFenTest {

    @Test
    public void tabShowsWeiboAndWeChatPosts() {
        HomeAppFiveActivity home = Screens.openTab(3, 4);
        View tab = Screens.tabView(home, 4);
        ViewPager pager = tab.findViewById(R.id.viewPager);
        // One Weibo post on screen shows that the first page has loaded.
        Screens.until("the Weibo posts", () -> Screens.texts(pager).contains("今天起，长江云阳段开展冬季禁渔巡查。"));
        List<String> weibo = Screens.texts(tab);
        // On failure, the message lists every text found.
        assertTrue(weibo.toString(), weibo.containsAll(List.of("微博", "微信", "云阳发布", "2026年秋季征兵体检安排公布。")));

        // rightView switches the pager to page 1, the WeChat tab.
        tab.findViewById(R.id.rightView).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The WeChat posts load only after the switch, so they are waited for again.
        Screens.until("the WeChat posts", () -> Screens.texts(pager).contains("云阳县2026年秋季征兵工作启动"));
        assertTrue(Screens.texts(pager).containsAll(List.of("云阳融媒", "长江云阳段冬季禁渔巡查全面展开")));
    }
}
