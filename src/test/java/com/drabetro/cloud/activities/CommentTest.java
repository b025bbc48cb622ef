package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.webview.CmsWebView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * An article's comments: listed newest first; writing one posts it as the member and the list shows it; a reply to
 * a comment shows under that comment; one holding a sensitive word is refused, naming it; a comment can be liked (once
 * by a member), another's reported (once) and one's own deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /** The comments of an article of the home's news, opened by its page's comments link. */
    private static CommentFloorListFourActivity open() {
        // This article is a different one from ArticlePageTest's, so that test's comment must not
        // show here.
        LinkActivity page = ArticlePageTest.openArticle("云阳县2026年秋季征兵工作启动");
        WebView web = (WebView) ((CmsWebView) page.findViewById(R.id.webView)).getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cmscloudcomments://");
        CommentFloorListFourActivity comments = Robolectric.buildActivity(CommentFloorListFourActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Screens.until("the comments", () -> Screens.texts(comments.findViewById(R.id.comment_floor_list)).contains("支持适龄青年踊跃报名"));
        return comments;
    }

    /** Writes in the reply page the list opened, sends it and hands the result back to the list. */
    public static void write(CommentFloorListFourActivity comments, String text) {
        // The reply page is taken from the for-result starts, so the same intent can be handed
        // back in receiveResult.
        Intent write = shadowOf(comments).getNextStartedActivityForResult().intent;
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, write).setup().get();
        ((EditText) reply.findViewById(R.id.reply_comment_content)).setText(text);
        reply.findViewById(R.id.reply_comment_submit).performClick();
        // The reply page finishes only once the comment is sent.
        Screens.until("the comment sent", reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // The result is passed back as the system would pass it, so the list takes in the new
        // comment.
        shadowOf(comments).receiveResult(write, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
    }

    @Test
    public void listsAnArticlesCommentsAndPostsANewOneAndAReply() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        CommentFloorListFourActivity comments = open();
        ViewGroup list = comments.findViewById(R.id.comment_floor_list);
        List<String> texts = Screens.texts(list);
        // Newest first: 体检在哪里进行？ is listed above the older comment.
        assertTrue(texts.indexOf("体检在哪里进行？") < texts.indexOf("支持适龄青年踊跃报名"));
        // This comment belongs to the other article, so it must not appear in this list.
        assertFalse(texts.contains("禁渔期要严格执法"));

        comments.findViewById(R.id.comment_floor_write).performClick();
        write(comments, "报名截止到什么时候？");
        Screens.until("the new comment listed", () -> Screens.texts(list).contains("报名截止到什么时候？"));
        // The server stores the posting member's nickname from signIn.
        assertEquals("江城读者", cms.find("comments", "content", "报名截止到什么时候？").getJSONObject("passport").getString("nickname"));

        Screens.tap(list, "体检在哪里进行？");
        // A tap on a comment opens a dialog with its actions.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复");
        write(comments, "在县人民医院体检中心");
        Screens.until("the reply under its comment", () -> Screens.texts(row(list, "体检在哪里进行？")).contains("在县人民医院体检中心"));
        // Three rows: the two comments and the new one. The reply shows inside its comment's row
        // and adds no row of its own.
        assertEquals(3, ((ListView) list).getAdapter().getCount());
        JSONObject reply = cms.find("comments", "content", "在县人民医院体检中心");
        // The reply points at comment 2, which is 体检在哪里进行？.
        assertEquals(2, reply.getLongValue("reply_id"));

        // a comment holding a sensitive word is refused, and the reply page names the word
        comments.findViewById(R.id.comment_floor_write).performClick();
        // The page is built by hand because write expects the page to finish, and a refused
        // comment keeps it open.
        ReplyCommentActivity refused = Robolectric.buildActivity(ReplyCommentActivity.class, shadowOf(comments).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) refused.findViewById(R.id.reply_comment_content)).setText("专业代开发票");
        refused.findViewById(R.id.reply_comment_submit).performClick();
        // The notice names the word in double quotes.
        Screens.until("the notice naming the word", () -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("\"代开发票\""));
        // The page stays open so the text can be edited.
        assertFalse(refused.isFinishing());
    }

    @Test
    public void likesReportsAndDeletesComments() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        CommentFloorListFourActivity comments = open();
        ViewGroup list = comments.findViewById(R.id.comment_floor_list);
        row(list, "体检在哪里进行？").findViewById(R.id.ll_comment_floor_item_like).performClick();
        // One like raises the server's count from 0 to 1.
        Screens.until("the like counted", () -> cms.find("comments", "comment_id", "2").getIntValue("support_count") == 1);
        Screens.until("the like shown", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, "体检在哪里进行？").findViewById(R.id.ll_comment_floor_item_like).performClick();
        // A second like by the same member is refused at once, and the count stays at 1.
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cms.find("comments", "comment_id", "2").getIntValue("support_count"));

        Screens.tap(list, "体检在哪里进行？");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Screens.until("the report", () -> "感谢您的举报".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The report stores the reporting member.
        assertEquals(Screens.MEMBER_ID, cms.find("comment_reports", "comment_id", "2").getString("memberid"));
        Screens.tap(list, "体检在哪里进行？");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        // A second report of the same comment is refused at once.
        assertEquals("您已举报过该评论", ShadowToast.getTextOfLatestToast());

        // This comment is offered 删除 because it is the member's own.
        Screens.tap(list, "支持适龄青年踊跃报名");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Screens.until("the comment gone", () -> !Screens.texts(list).contains("支持适龄青年踊跃报名"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The list's row that shows the text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }
}
