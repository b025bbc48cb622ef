package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.MyAskMsgListActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The member's notices about their questions: listed newest first; a tap marks it read and opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyAskMsgTest {

    /**
     * Notices arrive asynchronously, so the wait comes before any check on the rows.
     */
    @Test
    public void listsMyNoticesAndATapReadsOne() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        MyAskMsgListActivity page = Robolectric.buildActivity(MyAskMsgListActivity.class).setup().get();
        ViewGroup rows = ((PullToRefreshRecyclerView) page.findViewById(R.id.ask_politics)).getRefreshableView();
        Screens.until("the notices", () -> Screens.texts(rows).contains("您的提问已受理"));
        // Only the signed-in member's notices may be listed; this text belongs to another member's
        // notice.
        assertFalse(Screens.texts(rows).contains("他人的消息"));
        // Newest first: the replied notice must sit above the accepted one.
        assertTrue(Screens.texts(rows).indexOf("您的提问已回复") < Screens.texts(rows).indexOf("您的提问已受理"));

        // This taps every row carrying the text, so the started activity is the last one opened.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains("您的提问已受理")) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        // Marking read reaches the server after the tap; notice 1 is the one expected to flip
        // had_read to 1.
        Screens.until("the notice read", () -> cms.find("ask_notices", "id", "1").getIntValue("had_read") == 1);
    }
}
