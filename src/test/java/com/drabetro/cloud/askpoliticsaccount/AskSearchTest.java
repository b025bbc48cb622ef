package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskSearchActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import cms.CmsServer;

/**
 * 问政搜索: a keyword finds the site's questions with it in their title; a result opens the question's page. A new keyword
 * shows its own results from the first page, though the one before had more pages, and pages on, though the one
 * before had one page.
 */
@RunWith(RobolectricTestRunner.class)
public class AskSearchTest {

    @Test
    public void findsTheQuestionsOfAKeywordAndOpensOne() throws IOException {
        CmsServer cms = CmsServer.start();
        // Twenty added questions, contentid 1301 to 1320, fill the keyword's first page and push
        // the stored 双江街道 question to the second.
        for (int i = 1; i <= 20; i++) {
            JSONObject question = new JSONObject();
            question.put("contentid", String.valueOf(1300 + i));
            question.put("title", "双江街道第" + i + "个路口的红绿灯时长能否调整？");
            question.put("siteid", "10167");
            cms.add("consults", question);
        }
        AskSearchActivity page = Robolectric.buildActivity(AskSearchActivity.class).setup().get();
        EditText keyword = (EditText) ((ViewGroup) page.findViewById(R.id.search_view)).getChildAt(0);
        keyword.setText("双江街道");
        // The search runs on the IME search action, not as the text changes.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup rows = ((PullToRefreshRecyclerView) page.findViewById(R.id.ask_politics)).getRefreshableView();
        Screens.until("the results", () -> Screens.texts(rows).contains("双江街道第20个路口的红绿灯时长能否调整？"));
        // A question without the keyword in its title is not listed.
        assertFalse(Screens.texts(rows).contains("人和街道新建小学明年秋季能否招生？"));

        // The keyword before this one had more pages; this one's results must start again from its
        // first page.
        keyword.setText("街道部分小区");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the new keyword's results", () -> Screens.texts(rows).contains("双江街道部分小区冬季供水压力不足"));
        // A row begins with title, department and time.
        assertEquals(Arrays.asList("双江街道部分小区冬季供水压力不足", "县水利局", "2026-12-08 07:55"), Screens.texts(rows).subList(0, 3));
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetailEntity question = (NewsDetailEntity) opened.getSerializableExtra("entity");
        assertEquals("双江街道部分小区冬季供水压力不足", question.getTitle());
        assertEquals("https://ask.yunyang.example/question/1204", question.getUrl());

        // a reader of 云阳 finds 云阳's questions: not 万州's, nor a follow-up (shown in its question's page)
        cms.add("consults", new JSONObject().fluentPut("contentid", "1321").fluentPut("siteid", "10167").fluentPut("pid", "1201").fluentPut("title", "追问：滨江路公交站台雨棚何时开工？"));
        keyword.setText("公交");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("公交's results", () -> Screens.texts(rows).contains("双江街道滨江路公交站台何时增设雨棚？"));
        assertFalse(Screens.texts(rows).contains("万州至云阳城际公交能否增开晚班？") || Screens.texts(rows).contains("追问：滨江路公交站台雨棚何时开工？"));
        // Back to a keyword with more pages right after a one-page keyword: paging must work
        // again.
        keyword.setText("双江街道");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("its first page again", () -> Screens.texts(rows).contains("双江街道第20个路口的红绿灯时长能否调整？"));
        Screens.until("its second page at the end", () -> {
            // Each check scrolls far enough to reach the end of the list, where the next page
            // loads.
            rows.scrollBy(0, 10000);
            return Screens.texts(rows).contains("双江街道滨江路公交站台何时增设雨棚？");
        });
    }
}
