package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWSearchActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** G4 search accounts: a keyword finds the editor's accounts named with it, and following one is stored; 入驻平台 opens the media portal. */
@RunWith(RobolectricTestRunner.class)
public class SearchAccountsTest {

    @Test
    public void findsAccountsByKeywordAndFollowsOne() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        JCWSearchActivity page = Robolectric.buildActivity(JCWSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
        EditText search = page.findViewById(R.id.ios_search_edit);
        search.setText("发布");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the accounts found", () -> Screens.texts(list).contains("云阳发布"));
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.contains("云阳县委宣传部官方公众号"));
        assertFalse(texts.contains("云阳文旅"));

        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("云阳发布")) {
                list.getChildAt(i).findViewById(R.id.platform_indicator_state).performClick();
            }
        }
        Screens.until("followed", () -> Screens.texts(list).contains("已订阅"));
        assertEquals(Screens.MEMBER_ID, cms.find("oa_subscriptions", "accountId", "201").getString("memberid"));
    }

    @Test
    public void aSearchSubmittedWhileTheLastLoadsFindsItsAccounts() throws IOException {
        CmsServer.start();
        JCWSearchActivity page = Robolectric.buildActivity(JCWSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
        EditText search = page.findViewById(R.id.ios_search_edit);
        search.setText("交通");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("发布");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the accounts found", () -> Screens.texts(list).contains("云阳发布"));
    }

    /** Pulled up at the list's end, the editor's accounts page on past the first 20; pulled down, the first page comes back. */
    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownRefreshes() throws IOException {
        addTwentyAccounts(CmsServer.start());
        JCWSearchActivity page = Robolectric.buildActivity(JCWSearchActivity.class).setup().get();
        PullToRefreshListView refresh = page.findViewById(R.id.lv_platform_content);
        ListView list = refresh.getRefreshableView();
        refresh.doPullRefreshing(true, 0);
        Screens.until("the first page", () -> list.getAdapter().getCount() == 20);

        // at the list's end, a finger pulls it up: the next page follows
        list.setSelection(19);
        Screens.until("the list's end", () -> !list.canScrollVertically(1));
        Screens.pullUp(page, list);
        Screens.until("the next page", () -> list.getAdapter().getCount() == 21);

        refresh.doPullRefreshing(true, 0);
        Screens.until("the first page again", () -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void enterPlatformOpensTheMembersMediaPortal() {
        Screens.signIn();
        JCWSearchActivity page = Robolectric.buildActivity(JCWSearchActivity.class).setup().get();
        page.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, url.contains("/media/index?siteid=10167") && url.endsWith("&memberid=" + Screens.MEMBER_ID));
    }

    /** Twenty more of the editor's accounts in 云阳县, 云阳乡镇1 to 云阳乡镇20. */
    static void addTwentyAccounts(CmsServer cms) {
        for (int i = 1; i <= 20; i++) {
            cms.add("oa_accounts", new JSONObject().fluentPut("accountId", String.valueOf(300 + i)).fluentPut("accountName", "云阳乡镇" + i)
                    .fluentPut("desc", "").fluentPut("areaid", "500235").fluentPut("ischoice", 1));
        }
    }
}
