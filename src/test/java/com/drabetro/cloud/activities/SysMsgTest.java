package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;

import com.alibaba.fastjson.JSONObject;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** System messages: the member's own messages (not another's), newest first, with the reason of a refusal. */
@RunWith(RobolectricTestRunner.class)
public class SysMsgTest {

    @Test
    public void messagesListNewestFirstWithReasons() {
        Screens.signIn();
        SysMsgActivity page = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) ((PullToRefreshRecyclerView) page.findViewById(R.id.pullRefresh)).getRefreshableView();
        Screens.until("the messages", () -> Screens.texts(rows).contains("评论审核通知"));
        List<String> texts = Screens.texts(rows);
        assertTrue(texts.toString(), texts.indexOf("积分到账") < texts.indexOf("评论审核通知"));
        assertTrue(texts.toString(), texts.contains("您在《云阳县2026年秋季征兵工作启动》下的评论未通过审核 原因: 含有广告信息"));
        assertEquals(3, texts.stream().filter(t -> t.startsWith("2026-12-")).count());
        assertFalse("another member's message", texts.contains("活动报名成功"));
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws IOException {
        SysMsgActivity page = openWithTwentyMore(CmsServer.start());
        PullToRefreshRecyclerView refresh = page.findViewById(R.id.pullRefresh);
        RecyclerView rows = refresh.getRefreshableView();
        int firstPage = rows.getAdapter().getItemCount();
        page.onPullUpToRefresh(refresh);
        Screens.until("the next page", () -> rows.getAdapter().getItemCount() == firstPage + 3);
        assertFalse(refresh.isPullLoadEnabled());
    }

    @Test
    public void pullingDownShowsTheFirstPageAfresh() throws IOException {
        CmsServer cms = CmsServer.start();
        PullToRefreshRecyclerView refresh = openWithTwentyMore(cms).findViewById(R.id.pullRefresh);
        RecyclerView rows = refresh.getRefreshableView();
        int firstPage = rows.getAdapter().getItemCount();
        addMessage(cms, 21);
        refresh.doPullRefreshing(false, 0);
        Screens.until("the new message", () -> Screens.texts(rows).contains("通知21"));
        assertEquals(firstPage, rows.getAdapter().getItemCount());
    }

    /** The member's messages opened once 20 more are stored, at their first page. */
    private static SysMsgActivity openWithTwentyMore(CmsServer cms) {
        for (int i = 1; i <= 20; i++) {
            addMessage(cms, i);
        }
        Screens.signIn();
        SysMsgActivity page = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) page.findViewById(R.id.pullRefresh)).getRefreshableView();
        Screens.until("the first page", () -> Screens.texts(rows).contains("通知20"));
        return page;
    }

    private static void addMessage(CmsServer cms, int i) {
        JSONObject msg = new JSONObject();
        msg.put("memberid", Screens.MEMBER_ID);
        msg.put("title", "通知" + i);
        msg.put("content", "第" + i + "条");
        msg.put("created_at", "2026-12-10 08:00");
        cms.add("sysmsgs", msg);
    }
}
