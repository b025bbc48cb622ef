package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** System messages: the member's messages, newest first, with the reason of a refusal. */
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
    }
}
