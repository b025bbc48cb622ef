package com.drabetro.cloud.politicalofficialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.consult.fragment.ConsultWizardTest;
import app.poa.fragment.PoaConsultListFragment;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POADetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMoreActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POANewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;

import cms.CmsServer;

/**
 * A political account's page: its consults (those of a question area picked), its Q&A, my consults to it; 更多政务号:
 * all accounts' consults (asking one through the submit wizard, or those of a question area picked) and information
 * (an article opens), and a keyword's results; my consults to the accounts in 我的咨询.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PoaAccountTest {

    @Test
    public void theAccountsPageListsItsConsultsQaAndMine() throws IOException {
        asked(CmsServer.start(), "701", "县城到青龙街道的公交能否增加早班车？");
        Screens.signIn();
        POADetailActivity account = Robolectric.buildActivity(POADetailActivity.class, new Intent().putExtra("accountid", "701")).setup().get();
        View page = account.findViewById(R.id.poa_host_container);
        ViewGroup tabs = account.findViewById(R.id.poa_host_tabs);
        assertEquals(Arrays.asList("问政", "问答", "我的问政", "已回复"), Screens.texts(tabs));
        Screens.until("its consults", () -> Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        tabs.getChildAt(1).performClick();
        Screens.until("its Q&A", () -> Screens.texts(page).contains("老年人乘坐县内公交能免费吗？"));
        tabs.getChildAt(2).performClick();
        Screens.until("my unanswered consults to it", () -> Screens.texts(page).contains("县城到青龙街道的公交能否增加早班车？"));
        assertFalse(Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        tabs.getChildAt(3).performClick();
        Screens.until("my answered consults to it", () -> Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        assertFalse(Screens.texts(page).contains("县城到青龙街道的公交能否增加早班车？"));

        account.findViewById(R.id.poa_host_right).performClick();
        assertEquals(POAMoreActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuestionAreaPickedListsTheAccountsConsultsOfIt() throws IOException {
        asked(CmsServer.start(), "701", "县城到青龙街道的公交能否增加早班车？");
        POADetailActivity account = Robolectric.buildActivity(POADetailActivity.class, new Intent().putExtra("accountid", "701")).setup().get();
        View page = account.findViewById(R.id.poa_host_container);
        Screens.until("its consults", () -> Screens.texts(page).containsAll(Arrays.asList("县城到青龙街道的公交能否增加早班车？", "青龙街道")));
        Screens.tap(page, "青龙街道");
        Screens.until("the area's consults", () -> !Screens.texts(page).contains("县城到青龙街道的公交能否增加早班车？"));
        assertTrue(Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
    }

    @Test
    public void moreAccountsAskReadAndSearch() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        POAMoreActivity more = Robolectric.buildActivity(POAMoreActivity.class).setup().get();
        View page = more.findViewById(R.id.poa_host_container);
        ViewGroup tabs = more.findViewById(R.id.poa_host_tabs);
        Screens.until("all accounts' consults", () -> Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        assertFalse(Screens.texts(page).contains("正在加载…"));

        page.findViewById(R.id.ask_questions_rl).performClick();
        Intent ask = shadowOf(more).getNextStartedActivity();
        assertEquals(ConsultEditTabActivity.class.getName(), ask.getComponent().getClassName());
        ConsultEditTabActivity wizard = Robolectric.buildActivity(ConsultEditTabActivity.class, ask).setup().get();
        RecyclerView accounts = wizard.findViewById(R.id.poa_select_rv);
        Screens.until("the accounts", () -> Screens.texts(accounts).contains("云阳县人社局"));
        accounts.getChildAt(1).performClick();
        View next = wizard.findViewById(R.id.consult_edit_next);
        next.performClick();
        Screens.until("the question step", () -> wizard.findViewById(R.id.et_title).isShown());
        ((EditText) wizard.findViewById(R.id.et_title)).setText("灵活就业人员如何缴纳养老保险？");
        ((EditText) wizard.findViewById(R.id.et_content)).setText("想了解灵活就业人员在县里缴纳养老保险的办理地点和所需材料。");
        next.performClick();
        ConsultWizardTest.sendTheLastStep(wizard, 0);
        JSONObject consult = cms.find("consults", "title", "灵活就业人员如何缴纳养老保险？");
        assertEquals("702", consult.getString("accountid"));
        assertEquals(2, consult.getIntValue("politics_type"));
        PullToRefreshRecyclerView list = more.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PoaConsultListFragment)
                .findFirst().get().getView().findViewById(R.id.pull_to_refresh_recycler_view);
        list.doPullRefreshing(true, 0);
        Screens.until("the consult listed", () -> Screens.texts(list).contains("灵活就业人员如何缴纳养老保险？"));

        tabs.getChildAt(1).performClick();
        Screens.until("the information", () -> Screens.texts(page).contains("县人社局：2026年城乡居民医保缴费指南"));
        Screens.tap(page, "县人社局：2026年城乡居民医保缴费指南");
        Intent article = shadowOf(more).getNextStartedActivity();
        assertEquals(POANewsDetailActivity.class.getName(), article.getComponent().getClassName());
        POANewsDetailActivity news = Robolectric.buildActivity(POANewsDetailActivity.class, article).setup().get();
        Screens.until("the article", () -> Screens.texts(news.findViewById(R.id.poa_host_container)).toString().contains("2026年城乡居民医保个人缴费标准为每人每年380元，缴费截止日期为12月31日。"));

        EditText search = more.findViewById(R.id.poa_host_search);
        search.setText("公交");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the keyword's results", () -> Screens.texts(tabs).equals(Arrays.asList("综合", "问政", "资讯"))
                && Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        assertFalse(Screens.texts(page).contains("灵活就业人员如何缴纳养老保险？"));
        assertFalse(Screens.texts(page).contains("正在加载…"));
        tabs.getChildAt(1).performClick();
        Screens.until("more consults of the keyword", () -> Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
    }

    @Test
    public void aQuestionAreaPickedListsItsConsults() throws IOException {
        asked(CmsServer.start(), "702", "失业保险金可以在网上申领吗？");
        POAMoreActivity more = Robolectric.buildActivity(POAMoreActivity.class).setup().get();
        View page = more.findViewById(R.id.poa_host_container);
        Screens.until("all areas' consults", () -> Screens.texts(page).containsAll(Arrays.asList("失业保险金可以在网上申领吗？", "青龙街道")));
        Screens.tap(page, "青龙街道");
        Screens.until("the area's consults", () -> !Screens.texts(page).contains("失业保险金可以在网上申领吗？"));
        assertTrue(Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        Screens.tap(page, "人和街道");
        Screens.until("an area without consults", () -> !Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
    }

    @Test
    public void myConsultsToTheAccounts() throws IOException {
        asked(CmsServer.start(), "702", "失业保险金可以在网上申领吗？");
        Screens.signIn();
        MyConsultTwoActivity mine = Robolectric.buildActivity(MyConsultTwoActivity.class).setup().get();
        View page = mine.findViewById(R.id.consult_fragment_container);
        mine.findViewById(R.id.my_poa_answered_tab).performClick();
        Screens.until("my answered consults", () -> Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
        mine.findViewById(R.id.my_poa_unanswered_tab).performClick();
        Screens.until("my unanswered consults", () -> Screens.texts(page).contains("失业保险金可以在网上申领吗？"));
        assertFalse(Screens.texts(page).contains("青龙街道至县城的公交能否延长末班时间？"));
    }

    /** A consult the member asked the account, not answered yet. */
    private static void asked(CmsServer cms, String accountId, String title) {
        cms.add("consults", new JSONObject().fluentPut("contentid", "1299").fluentPut("appid", 1).fluentPut("siteid", "10167").fluentPut("areaid", 500235)
                .fluentPut("politics_type", 2).fluentPut("status", 0).fluentPut("accountid", accountId).fluentPut("memberid", Screens.MEMBER_ID)
                .fluentPut("title", title).fluentPut("content", title).fluentPut("published", "2026-12-11 09:00"));
    }
}
