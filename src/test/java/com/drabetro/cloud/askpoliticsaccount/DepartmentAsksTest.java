package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.askpoliticsaccount.activities.AskStatementActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.DepAskListActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.NewDepartmentListActivity;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;

import cms.CmsServer;

/**
 * 找部门, from the ask home: the department types and the first type's departments of the site's area; a department
 * opens its questions. The municipal bureaus and the counties of the province are listed in their own pages, which
 * open a bureau's or a county's questions (a county's, those of its townships too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DepartmentAsksTest {

    @Test
    public void listsTheDepartmentsAndOpensOnesQuestions() throws IOException {
        CmsServer cms = CmsServer.start();
        // Twenty questions for 县交通局 fill its first page, so its stored question becomes the 21st,
        // on the next page.
        for (int i = 1; i <= 20; i++) {
            JSONObject question = new JSONObject();
            question.put("contentid", String.valueOf(1300 + i));
            question.put("source", "县交通局");
            question.put("title", "县城第" + i + "条公交线路能否延长运营时间？");
            cms.add("consults", question);
        }
        NewDepartmentListActivity page = MyAskTest.openCategory(1, NewDepartmentListActivity.class);
        ListView types = page.findViewById(R.id.lv_platform_type);
        ListView departments = (ListView) ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
        // Waits for both the adapter's data and laid-out rows, since rows are picked by child
        // index.
        Screens.until("the departments", () -> departments.getAdapter().getCount() > 0 && departments.getChildCount() > 0);
        // The first type's departments are shown without selecting a type.
        assertEquals(Arrays.asList("县级部门", "乡镇街道", "市级部门", "区县"), Screens.texts(types));
        assertEquals(Arrays.asList("县城管局", "县交通局", "县教委", "县卫健委", "县水利局"), Screens.texts(departments));

        // Position 1 is 县交通局. The entity passed on carries its id and the type it was listed
        // under.
        departments.performItemClick(departments.getChildAt(1), 1, 1);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(DepAskListActivity.class.getName(), opened.getComponent().getClassName());
        ConsultDepartmentEntity department = (ConsultDepartmentEntity) opened.getSerializableExtra("entity");
        assertEquals(2, department.getId());
        assertEquals("县级部门", department.getType_name());

        DepAskListActivity asks = Robolectric.buildActivity(DepAskListActivity.class, opened).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) asks.findViewById(R.id.ask_politics)).getRefreshableView();
        Screens.until("the department's questions", () -> Screens.texts(rows).contains("县城第20条公交线路能否延长运营时间？"));
        // its 21st question is on the next page
        Screens.until("the department's 21st question", () -> {
            // Each check scrolls toward the end of the list, where the next page loads.
            rows.scrollBy(0, 1000);
            return Screens.texts(rows).contains("双江街道滨江路公交站台何时增设雨棚？");
        });
        assertEquals("县交通局", ((TextView) asks.findViewById(R.id.tittle)).getText().toString());
    }

    @Test
    public void listsTheBureausAndTheCountiesAndOpensTheirQuestions() {
        NewDepartmentListActivity page = MyAskTest.openCategory(1, NewDepartmentListActivity.class);
        ListView types = page.findViewById(R.id.lv_platform_type);
        // All four types must be laid out before one is picked by child index.
        Screens.until("the types", () -> types.getChildCount() == 4);

        // Index 2 is 市级部门, which shows the bureau list.
        types.performItemClick(types.getChildAt(2), 2, 2);
        Screens.until("the bureaus", () -> page.findViewById(R.id.bur_city_pl) != null
                && Screens.texts(page.findViewById(R.id.bur_city_pl)).contains("重庆市交通局"));
        ((PullToRefreshRecyclerView) page.findViewById(R.id.bur_city_pl)).getRefreshableView().getChildAt(0).performClick();
        // A bureau's questions open with list_type 1.
        assertQuestions(page, "重庆市交通局", 1, "万州至云阳城际公交能否增开晚班？");

        types.performItemClick(types.getChildAt(3), 3, 3);
        Screens.until("the counties", () -> page.findViewById(R.id.ask_city_pl) != null
                && Screens.texts(page.findViewById(R.id.ask_city_pl)).containsAll(Arrays.asList("重庆市", "万州区", "云阳县")));
        RecyclerView counties = page.findViewById(R.id.nei_rv);
        // The first county is 万州区. A county opens with list_type 2 and its dept_id in the intent.
        counties.getChildAt(0).performClick();
        Intent opened = assertQuestions(page, "万州区", 2, "万州至云阳城际公交能否增开晚班？");
        assertEquals(500101, opened.getIntExtra("dept_id", 0));
        // a county's list holds the questions of its townships
        counties.getChildAt(1).performClick();
        assertQuestions(page, "云阳县", 2, "双江街道滨江路公交站台何时增设雨棚？");
    }

    /** 找部门 for a reader of 万州 lists 万州's departments; asking one shows 万州's notice. */
    @Test
    public void listsTheDepartmentsOfTheReadersSite() {
        // The area site is a static field. It is restored in finally so later tests keep the
        // default site.
        String site = AreaSiteManager.currentAreaSiteId;
        AreaSiteManager.saveAreaSite(RuntimeEnvironment.getApplication(), "10002", "wanzhou");
        try {
            Screens.signIn();
            NewDepartmentListActivity page = Robolectric.buildActivity(NewDepartmentListActivity.class).setup().get();
            ListView departments = (ListView) ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
            Screens.until("the departments", () -> departments.getChildCount() > 0);
            // Only the departments of the reader's site are listed.
            assertEquals(Arrays.asList("万州区城管局"), Screens.texts(departments));
            departments.performItemClick(departments.getChildAt(0), 0, 0);
            DepAskListActivity asks = Robolectric.buildActivity(DepAskListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            // The notice flag is not saved in this test, so asking opens the notice, not the
            // wizard.
            asks.findViewById(R.id.ask_questions_rl).performClick();
            AskStatementActivity statement = Robolectric.buildActivity(AskStatementActivity.class, shadowOf(asks).getNextStartedActivity()).setup().get();
            Screens.until("the notice", () -> statement.findViewById(R.id.nextstep).isEnabled());
            WebView notice = (WebView) ((ViewGroup) statement.findViewById(R.id.statementView)).getChildAt(0);
            assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("万州网络问政须知"));
        } finally {
            AreaSiteManager.currentAreaSiteId = site;
        }
    }

    /** The questions page a bureau or county opened shows its name and one of its questions. */
    private static Intent assertQuestions(NewDepartmentListActivity page, String name, int listType, String question) {
        // Returns the intent so callers can check more extras on it.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(DepAskListActivity.class.getName(), opened.getComponent().getClassName());
        // A missing list_type reads as 0 and fails the check.
        assertEquals(listType, opened.getIntExtra("list_type", 0));
        DepAskListActivity asks = Robolectric.buildActivity(DepAskListActivity.class, opened).setup().get();
        ViewGroup rows = ((PullToRefreshRecyclerView) asks.findViewById(R.id.ask_politics)).getRefreshableView();
        Screens.until(name + "'s questions", () -> Screens.texts(rows).contains(question));
        assertEquals(name, ((TextView) asks.findViewById(R.id.tittle)).getText().toString());
        return opened;
    }
}
