package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** C4 the member's collected news (newest first, a tap opens the news) and the member's own comments. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsAndCommentsTest {

    @Test
    public void collectionsListNewestFirstAndOpenOnATap() {
        Screens.signIn();
        MultiCollectActivity page = Robolectric.buildActivity(MultiCollectActivity.class).setup().get();
        // The whole page is searched, since the rows come in after setup.
        Screens.until("the collections", () -> Screens.texts(page.findViewById(android.R.id.content)).contains("长江云阳段冬季禁渔巡查全面展开"));
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        List<String> texts = Screens.texts(rows);
        // Newest first: 停车场 is listed above 禁渔巡查.
        assertTrue(texts.toString(), texts.indexOf("云阳县城区新增三处公共停车场") < texts.indexOf("长江云阳段冬季禁渔巡查全面展开"));
        // Row 0 is the newest collection; a tap opens it in LinkActivity.
        rows.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void myCommentsShowOnlyTheMembersOwn() {
        Screens.signIn();
        MultiCommentActivity page = Robolectric.buildActivity(MultiCommentActivity.class).setup().get();
        View rows = page.findViewById(android.R.id.content);
        // The comments come in after setup, so wait for one of the member's own.
        Screens.until("the comments", () -> Screens.texts(rows).contains("支持适龄青年踊跃报名"));
        List<String> texts = Screens.texts(rows);
        assertTrue(texts.toString(), texts.contains("江城读者"));
        // A comment not by the member must not be listed.
        assertTrue(texts.toString(), !texts.contains("体检在哪里进行？"));
    }
}
