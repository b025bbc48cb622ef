package com.drabetro.cloud.cjy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** C6 level and tasks: the member's level page. */
@RunWith(RobolectricTestRunner.class)
public class LevelAndTasksTest {

    @Test
    public void levelPageShowsTheMembersLevelAndTasks() {
        Screens.signIn();
        MyGradeActivity page = Robolectric.buildActivity(MyGradeActivity.class).setup().get();
        TextView level = page.findViewById(R.id.myGradeTextView);
        Screens.until("the level and the daily tasks", () -> level.getText().length() > 0
                && Screens.texts(page.findViewById(R.id.dailyTaskView)).contains("阅读新闻"));
        assertEquals("LV2 热心读者", level.getText().toString());
        assertEquals("江城读者", ((TextView) page.findViewById(R.id.nameTV)).getText().toString());
        List<String> novice = Screens.texts(page.findViewById(R.id.noviceTaskView));
        assertTrue(novice.toString(), novice.contains("绑定手机号"));
        assertFalse(novice.toString(), novice.contains("每日签到"));
        assertTrue(Screens.texts(page.findViewById(R.id.dailyTaskView)).contains("2/5"));
    }
}
