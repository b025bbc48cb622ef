package com.drabetro.cloud.cjy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** C6 level and tasks: the member's level page, from 我的; the day's sign-in has done its daily task and earned its points. */
@RunWith(RobolectricTestRunner.class)
public class LevelAndTasksTest {

    @Test
    public void levelPageShowsTheMembersLevelAndTasks() throws IOException {
        CmsServer cms = CmsServer.start();
        HomeAppFiveActivity home = Screens.openMenu(4);
        Screens.until("the member's page", () -> home.findViewById(R.id.mine_grade) != null);
        View grade = home.findViewById(R.id.mine_grade);
        // Signed out, the first click asks for the sign-in; the second click opens the page.
        grade.performClick();
        Screens.signInWithPassword(home);
        // The login's points are earned on the server as an SYS_LOGIN earning.
        Screens.until("the sign-in earned", () -> cms.find("integral_earnings", "type", "SYS_LOGIN") != null);

        grade.performClick();
        // The click only starts the page, so it is built from the started intent.
        MyGradeActivity page = Robolectric.buildActivity(MyGradeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView level = page.findViewById(R.id.myGradeTextView);
        Screens.until("the level and the daily tasks", () -> level.getText().length() > 0
                && Screens.texts(page.findViewById(R.id.dailyTaskView)).contains("阅读新闻"));
        assertEquals("LV2 热心读者", level.getText().toString());
        assertEquals("江城读者", ((TextView) page.findViewById(R.id.nameTV)).getText().toString());
        List<String> novice = Screens.texts(page.findViewById(R.id.noviceTaskView));
        assertTrue(novice.toString(), novice.contains("首次分享"));
        // The daily login is a daily task, never a novice one.
        assertFalse(novice.toString(), novice.contains("每日登录"));
        List<String> daily = Screens.texts(page.findViewById(R.id.dailyTaskView));
        // The first text is the section's heading, so it is left out.
        assertEquals(List.of("每日登录", "+5 积分", "已完成", "阅读新闻", "+2 积分", "0/5"), daily.subList(1, daily.size()));
        // The total includes the +5 of the day's login.
        assertEquals(1205, cms.find("member_integrals", "memberid", Screens.MEMBER_ID).getIntValue("integral"));
    }
}
