package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.activityapply.ActivityApplyActivity;
import com.drabetro.cloud.cjy.changeareas.ChangeAreasActivity;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity;
import com.drabetro.cloud.fragments.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 我的 at the end of the home's bar: the member's page, whose rows open the member's screens and the area switch. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Kept in a field so tap() reads the screens the home starts.
     */
    private HomeAppFiveActivity home;

    private View openMine() {
        // 我的 is the fifth bar entry, index 4.
        home = Screens.openMenu(4);
        View mine = home.findViewById(R.id.home_mine);
        // The member's page fills in after the switch, so wait for one of its rows.
        Screens.until("the member's page", () -> Screens.texts(mine).contains("我的评论"));
        return mine;
    }

    /**
     * Each call takes the next started screen, so every tap must start exactly one.
     */
    private Intent tap(View mine, int row) {
        mine.findViewById(row).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheMembersScreensAndTheAreaSwitch() {
        Screens.signIn();
        View mine = openMine();
        // The tabs' pager is hidden while 我的 shows.
        assertEquals(View.GONE, home.findViewById(R.id.home_pager).getVisibility());
        // 江城读者 is the signed-in member's nickname.
        assertTrue(Screens.texts(mine).containsAll(List.of("江城读者", "我的收藏", "我的消息", "我的评论", "我的等级", "活动申报", "选择单位", "切换地区", "设置")));
        assertEquals(SysMsgActivity.class.getName(), tap(mine, R.id.mine_message).getComponent().getClassName());
        assertEquals(NewSettingActivity.class.getName(), tap(mine, R.id.mine_setting).getComponent().getClassName());
        assertEquals(MultiCommentActivity.class.getName(), tap(mine, R.id.mine_comment).getComponent().getClassName());
        assertEquals(MyGradeActivity.class.getName(), tap(mine, R.id.mine_grade).getComponent().getClassName());
        assertEquals(ActivityApplyActivity.class.getName(), tap(mine, R.id.mine_apply).getComponent().getClassName());
        assertEquals(SelectUnitActivity.class.getName(), tap(mine, R.id.mine_unit).getComponent().getClassName());
        assertEquals(ChangeAreasActivity.class.getName(), tap(mine, R.id.mine_area).getComponent().getClassName());
    }

    /** The home keeps its menus in AppData: the site has a community (app 3010), so the collections get its 帖子 tab. */
    @Test
    public void collectionsGetThePostsTabOfTheSitesCommunity() {
        Screens.signIn();
        Intent open = tap(openMine(), R.id.mine_collect);
        MultiCollectActivity page = Robolectric.buildActivity(MultiCollectActivity.class, open).setup().get();
        ViewPager tabs = page.findViewById(R.id.vp_content);
        // Two tabs, the second, 帖子, added for the site's community.
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("帖子", tabs.getAdapter().getPageTitle(1));
        tabs.setCurrentItem(1);
        // The tab's fragment is added after the switch, so wait for it before reading its url.
        Screens.until("the posts tab", () -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebFragment));
        WebFragment posts = (WebFragment) page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WebFragment).findFirst().get();
        assertEquals("https://bbs.yunyang.example/", posts.getArguments().getString("url"));
    }
}
