package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** B2 the news found by a keyword (as NavBridge opens it): the keyword as the title, the matching news; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class KeywordNewsTest {

    @Test
    public void keywordListsTheMatchingNews() {
        // A bare Activity hosts launch(), so only the intent launch() builds is tested.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsWithKeyWordActivity.launch(host, "停车场");
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        NewsWithKeyWordActivity page = Robolectric.buildActivity(NewsWithKeyWordActivity.class, intent).setup().get();
        // The whole page's content is searched, since the rows come in after setup.
        Screens.until("the news found", () -> Screens.texts(page.findViewById(android.R.id.content)).contains("云阳县城区新增三处公共停车场"));
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        List<String> texts = Screens.texts(rows);
        // News that does not match the keyword must be left out.
        assertFalse(texts.toString(), texts.contains("本周末云阳天气晴好适宜出行"));
        assertTrue(Screens.texts(page.findViewById(R.id.title_view)).contains("停车场"));
        // Row 0 is a matching news; a tap opens it in LinkActivity.
        rows.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), open.getComponent().getClassName());
    }
}
