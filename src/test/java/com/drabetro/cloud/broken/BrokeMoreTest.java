package com.drabetro.cloud.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.activities.BrokeMoreActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A tip-off module's "more" (BrokeMoreActivity): the category's tip-offs, newest first; a tip-off opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrokeMoreTest {

    @Test
    public void listsTheCategorysTipOffsAndOpensOne() {
        // the screen with the tip-off module, whose "more" starts the list
        Activity module = Robolectric.buildActivity(Activity.class).setup().get();
        // The module passes the category id and name; the name becomes the list's title.
        BrokeMoreActivity.start(module, "1", "城市管理");
        Intent opened = shadowOf(module).getNextStartedActivity();
        BrokeMoreActivity more = Robolectric.buildActivity(BrokeMoreActivity.class, opened).setup().get();
        assertTrue(Screens.texts(more.findViewById(R.id.title_view)).contains("城市管理"));

        // The tip-offs load asynchronously.
        RecyclerView list = ((PullToRefreshRecyclerView) more.findViewById(R.id.pull_to_recyclerview)).getRefreshableView();
        Screens.until("the category's tip-offs", () -> Screens.texts(list).contains("复兴街垃圾清运不及时，周边异味明显"));
        // Each tip-off shows title, nickname and time, newest first; the footer says no more pages
        // follow.
        assertEquals(Arrays.asList("滨江步道多处路灯不亮，夜跑存在安全隐患", "滨江晨跑", "12-09 21:05",
                "复兴街垃圾清运不及时，周边异味明显", "江城读者", "12-03 08:20", "没有更多数据了"), Screens.texts(list));

        // The tapped row must hand its item over in "entity"; report 5101 is the one expected
        // there.
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(BrokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5101", ((BrokeItem) detail.getSerializableExtra("entity")).getReportid());
    }
}
