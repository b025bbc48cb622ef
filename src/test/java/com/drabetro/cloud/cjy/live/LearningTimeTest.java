package com.drabetro.cloud.cjy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity;
import com.drabetro.cloud.entities.NewItem;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * A live room that is a learning task: a member without a work unit is asked to choose one first; the seconds
 * spent in the room are submitted as learning time when the member leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningTimeTest {

    @Test
    public void asksForTheUnitAndSubmitsTheTimeLearnt() throws IOException {
        CmsServer cms = CmsServer.start();
        // Member 10087 has no work unit, which is what raises the unit prompt.
        Screens.signIn("10087", "清江晨风");
        Intent intent = LiveShoppingTest.liveIntent();
        ((NewItem) intent.getSerializableExtra("newItem")).setTask_id(7);
        ActivityController<LiveShoppingActivity> room = Robolectric.buildActivity(LiveShoppingActivity.class, intent).setup();
        Screens.until("the unit prompt", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择单位"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        Screens.tap(prompt.getWindow().getDecorView(), "选择单位");
        assertEquals(SelectUnitActivity.class.getName(), shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName());

        // Five seconds of main-looper time pass in the room. The check on duration of at least
        // 4000 leaves a second of slack.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Leaving the room, from pause through destroy, is what submits the time learnt.
        room.pause().stop().destroy();
        Screens.until("the time learnt", () -> cms.find("integral_earnings", "type", "SYS_LEARNING") != null);
        JSONObject learnt = cms.find("integral_earnings", "type", "SYS_LEARNING");
        assertEquals("10087", learnt.getString("memberid"));
        assertEquals("7", learnt.getString("taskid"));
        assertTrue(learnt.toString(), learnt.getLongValue("duration") >= 4000);
    }
}
