package com.drabetro.cloud.cjy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * A live room's chat: the pinned comment first, then the rest newest first; a comment holding a sensitive word is
 * refused with the word named, another one is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveCommentTest {

    @Test
    public void postsACommentThatTheChatShows() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        LiveShoppingActivity live = Robolectric.buildActivity(LiveShoppingActivity.class, LiveShoppingTest.liveIntent()).setup().get();
        ViewPager pager = live.findViewById(R.id.viewpager);
        // The tabs come from the server. The chat is the third, at index 2.
        Screens.until("the tabs", () -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        Screens.until("the chat", () -> Screens.texts(pager).containsAll(Arrays.asList("共3条评论", "什么时候发货？")));
        List<String> texts = Screens.texts(pager);
        // The pinned comment, marked with *, must come before the newest ordinary comment.
        assertTrue(texts.indexOf("* 欢迎来到云阳红橙助农直播间，下单请点商品栏") < texts.indexOf("什么时候发货？"));

        ((View) live.findViewById(R.id.zanNumView).getParent()).findViewById(R.id.commentView).performClick();
        Intent write = shadowOf(live).getNextStartedActivityForResult().intent;
        LiveReplyCommentActivity reply = Robolectric.buildActivity(LiveReplyCommentActivity.class, write).setup().get();
        EditText text = reply.findViewById(R.id.reply_comment_content);
        text.setText("低价代开发票，私聊");
        reply.findViewById(R.id.reply_comment_submit).performClick();
        // The refusal must name the sensitive word in double quotes.
        Screens.until("the refusal naming the word", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("\"代开发票\""));
        // A refused comment keeps the reply page open and stores nothing.
        assertFalse(reply.isFinishing());
        assertNull(cms.find("live_comments", "content", "低价代开发票，私聊"));
        text.setText("桃片糕能寄到外地吗？");
        reply.findViewById(R.id.reply_comment_submit).performClick();
        // An accepted comment finishes the reply page.
        Screens.until("the comment sent", reply::isFinishing);
        assertEquals("江城读者", cms.find("live_comments", "content", "桃片糕能寄到外地吗？").getString("name"));

        // The count goes from 3 to 4 and the new comment is listed.
        Screens.until("the new comment listed", () -> Screens.texts(pager).containsAll(Arrays.asList("共4条评论", "桃片糕能寄到外地吗？")));
    }
}
