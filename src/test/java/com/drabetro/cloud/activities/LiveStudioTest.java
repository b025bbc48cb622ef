package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The 直播 tab's live studio (appid 11): its entries from the server, newest first; a reply to an entry; a like, once, redrawn at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveStudioTest {

    /** Opens the home at the 直播 tab and taps the row with the title: the screen the tap starts. */
    public static Intent tapLiveRow(String title) {
        // Menu 0's tab at index 3 is 直播.
        HomeAppFiveActivity home = Screens.openTab(0, 3);
        View tab = Screens.tabView(home, 3);
        Screens.until("the live rows", () -> Screens.texts(tab).contains(title));
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // getChildAt sees only the rows laid out, so the row has to be on screen to be tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
            }
        }
        // The row's tap starts the screen from the home.
        return shadowOf(home).getNextStartedActivity();
    }

    public static DetailLiveActivity openStudio() {
        Intent open = tapLiveRow("云阳县两会图文直播");
        assertEquals(DetailLiveActivity.class.getName(), open.getComponent().getClassName());
        DetailLiveActivity studio = Robolectric.buildActivity(DetailLiveActivity.class, open).setup().get();
        ListView list = studio.findViewById(R.id.live_list);
        // The studio has three entries, so wait until all three rows are laid out.
        Screens.until("the entries", () -> list.getChildCount() == 3);
        return studio;
    }

    /** The entry row of the studio that shows the text. */
    public static ViewGroup entry(DetailLiveActivity studio, String text) {
        ListView list = studio.findViewById(R.id.live_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        // Throw rather than return null, so a missing entry fails with its text.
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void theTabsStudioShowsItsEntriesNewestFirst() throws IOException {
        CmsServer.start();
        DetailLiveActivity studio = openStudio();
        List<String> texts = Screens.texts(studio.findViewById(R.id.live_list));
        assertTrue(texts.toString(), texts.contains("云阳融媒[主持人]"));
        // Newest first: the later entries sit above the opening one.
        assertTrue(texts.toString(), texts.indexOf("县长作政府工作报告（录音）。") < texts.indexOf("大会会场。"));
        assertTrue(texts.toString(), texts.indexOf("大会会场。") < texts.indexOf("云阳县第十九届人民代表大会第五次会议今天上午在县会议中心开幕。"));
    }

    @Test
    public void aReplyToAnEntryIsStoredForTheStudioAndTheEntry() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        DetailLiveActivity studio = openStudio();
        entry(studio, "大会会场。").findViewById(R.id.live_comment_icon).performClick();
        // The reply page is started for a result, so it is read from that queue.
        Intent write = shadowOf(studio).getNextStartedActivityForResult().intent;
        LiveReplyCommentActivity reply = Robolectric.buildActivity(LiveReplyCommentActivity.class, write).setup().get();
        ((EditText) reply.findViewById(R.id.reply_comment_content)).setText("会场布置得很庄重");
        reply.findViewById(R.id.reply_comment_submit).performClick();
        Screens.until("the reply sent", reply::isFinishing);
        // Stored against the studio, 1101, and the entry, 2, the same id the like test reads for
        // 大会会场。.
        assertEquals("1101", cms.find("live_comments", "content", "会场布置得很庄重").getString("contentid"));
        assertEquals("2", cms.find("live_comments", "content", "会场布置得很庄重").getString("replyid"));
    }

    @Test
    public void anEntryIsLikedOnce() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        DetailLiveActivity studio = openStudio();
        View like = entry(studio, "大会会场。").findViewById(R.id.live_like_icon);
        like.performClick();
        // The like reaches the server before the row is redrawn, so the count is waited for first.
        Screens.until("the like stored", () -> cms.find("live_studio", "id", "2").getIntValue("digg") == 1);
        Screens.until("the heart redrawn", () -> Screens.texts(entry(studio, "大会会场。")).contains("♥"));
        // The clicks repeat until the refusal shows; the count check after proves none of them
        // added a like.
        Screens.until("the like kept", () -> {
            like.performClick();
            return "您已经赞过了".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(1, cms.find("live_studio", "id", "2").getIntValue("digg"));
    }
}
