package com.drabetro.cloud.cjy.task;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A task not yet done, tapped on the level page, sends the member off to do it: the page closes. */
@RunWith(RobolectricTestRunner.class)
public class TaskRowTest {

    @Test
    public void tappingATaskToDoClosesTheLevelPage() {
        Screens.signIn();
        MyGradeActivity page = Robolectric.buildActivity(MyGradeActivity.class).setup().get();
        View novice = page.findViewById(R.id.noviceTaskView);
        // The task rows come from the server, so the tap waits for them.
        Screens.until("the tasks", () -> Screens.texts(novice).contains("首次分享"));
        Screens.tap(novice, "首次分享");
        // Closing is the sign the member was sent off to do the task.
        assertTrue(page.isFinishing());
    }
}
