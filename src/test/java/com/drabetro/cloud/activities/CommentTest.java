package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** An article's comments: listed newest first; writing one posts it and the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Test
    public void listsAnArticlesCommentsAndPostsANewOne() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        Intent article = new Intent().putExtra("content_id", "101").putExtra("site_id", "10167").putExtra("app_id", 1);
        CommentFloorListFourActivity comments = Robolectric.buildActivity(CommentFloorListFourActivity.class, article).setup().get();
        View list = comments.findViewById(R.id.comment_floor_list);
        Screens.until("the comments", () -> Screens.texts(list).contains("支持适龄青年踊跃报名"));
        List<String> texts = Screens.texts(list);
        assertTrue(texts.indexOf("体检在哪里进行？") < texts.indexOf("支持适龄青年踊跃报名"));
        assertFalse(texts.contains("禁渔期要严格执法"));

        comments.findViewById(R.id.comment_floor_write).performClick();
        Intent write = shadowOf(comments).getNextStartedActivityForResult().intent;
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, write).setup().get();
        ((EditText) reply.findViewById(R.id.reply_comment_content)).setText("报名截止到什么时候？");
        reply.findViewById(R.id.reply_comment_submit).performClick();
        Screens.until("the comment sent", reply::isFinishing);
        assertNotNull(cms.find("comments", "content", "报名截止到什么时候？"));
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        shadowOf(comments).receiveResult(write, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        Screens.until("the new comment listed", () -> Screens.texts(list).contains("报名截止到什么时候？"));
    }
}
