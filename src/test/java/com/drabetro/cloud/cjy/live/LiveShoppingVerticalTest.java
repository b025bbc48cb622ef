package com.drabetro.cloud.cjy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

/** A live shopping room (portrait): the server's tabs become buttons, the goods open in a dialog; a like is counted. */
@RunWith(RobolectricTestRunner.class)
public class LiveShoppingVerticalTest {

    @Test
    public void showsTheRoomItsButtonsAndGoodsAndCountsALike() throws IOException {
        CmsServer cms = CmsServer.start();
        LiveShoppingVerticalActivity live = Robolectric.buildActivity(LiveShoppingVerticalActivity.class, LiveShoppingTest.liveIntent()).setup().get();
        TextView title = live.findViewById(R.id.liveTitleView);
        // The title comes from the room's request, so the other views are read only after it is
        // in.
        Screens.until("the room", () -> "云阳红橙助农直播：龙缸脚下的脐橙熟了".contentEquals(title.getText()));
        assertEquals("云阳融媒", ((TextView) live.findViewById(R.id.anchor_nickname)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.desBtn).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.shoppingBtn).getVisibility());
        assertTrue(Screens.texts(live.findViewById(R.id.commentNumView)).contains("3"));

        // Kept in a variable because the same count is read again after the like.
        View zanCount = live.findViewById(R.id.zanNumView);
        assertTrue(Screens.texts(zanCount).contains("128"));
        live.findViewById(R.id.zanBtn).performClick();
        Screens.until("the like counted", () -> Screens.texts(zanCount).contains("129"));
        // 128 plus the one like makes 129, and the server's row must hold it too, not only the
        // view.
        assertEquals(129, cms.find("lives", "contentid", "3001").getIntValue("like_count"));

        live.findViewById(R.id.shoppingBtn).performClick();
        // The tap only starts the goods dialog, so the test builds it from the started intent.
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals("商品", open.getStringExtra("title"));
        LiveGoodsDialogActivity goods = Robolectric.buildActivity(LiveGoodsDialogActivity.class, open).setup().get();
        View list = goods.findViewById(R.id.container);
        Screens.until("the goods", () -> Screens.texts(list).containsAll(Arrays.asList("商品", "云阳晚熟脐橙 5斤装", "泥溪黑山羊肉 2斤")));
    }
}
