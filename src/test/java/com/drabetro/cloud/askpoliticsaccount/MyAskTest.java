package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lornerio.LorneRioFragment;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.MyAskActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cms.CmsServer;

/**
 * 我的提问 from the Ask home: the member's questions with the departments' replies; a reply is rated, and a question
 * opens its asker's page, where the asker likes the question, rates the reply, shares the question or asks a follow-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyAskTest {

    @Test
    public void listsMyQuestionsAndRatesAReply() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // Index 7 of the Ask home's grid is 我的提问.
        MyAskActivity mine = openCategory(7, MyAskActivity.class);
        ListView rows = (ListView) ((PullToRefreshListView) mine.findViewById(R.id.my_question_ptrlv)).getRefreshableView();
        // The list loads asynchronously; wait for the member's question before touching rows.
        Screens.until("my questions", () -> Screens.texts(rows).contains("万州至云阳城际公交能否增开晚班？"));

        // The reply and its rating control only exist once the first row is expanded.
        rows.getChildAt(0).findViewById(R.id.rl_open).performClick();
        View reply = ((ViewGroup) rows.getChildAt(0).findViewById(R.id.consultdetail_suggest_content)).getChildAt(0);
        assertTrue(Screens.texts(reply).contains("万州至云阳城际公交自下月起增开19:30晚班车。"));
        ((ViewGroup) reply).getChildAt(2).performClick();
        // The rating panel belongs to the activity, not the row, so it is looked up on the screen.
        assertTrue(mine.findViewById(R.id.confirm).isShown());
        // The three answers are picked before confirm; confirm comes last because it sends
        // whatever is picked.
        for (int option : new int[]{R.id.satisfied_consult, R.id.satisfied_consult_2, R.id.common_consult_3, R.id.confirm}) {
            mine.findViewById(option).performClick();
        }
        Screens.until("the rating sent", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The assessment for target 3 must record the middle answer's satisfaction, "2".
        assertEquals("2", cms.find("consult_assessments", "target", "3").getString("satisfaction"));
        // The click sits inside the condition so each poll expands the first row again; 已评价 only
        // shows in the expanded reply.
        Screens.until("the rated reply", () -> {
            rows.getChildAt(0).findViewById(R.id.rl_open).performClick();
            return Screens.texts(rows).contains("已评价");
        });
    }

    @Test
    public void theAskersPageRatesSharesAndFollowsUp() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // Built directly rather than through the home grid; this test only needs the list.
        MyAskActivity mine = Robolectric.buildActivity(MyAskActivity.class).setup().get();
        ListView rows = (ListView) ((PullToRefreshListView) mine.findViewById(R.id.my_question_ptrlv)).getRefreshableView();
        // The child count is checked too, so the first child exists before the item click.
        Screens.until("my questions", () -> rows.getChildCount() > 0 && Screens.texts(rows).contains("万州至云阳城际公交能否增开晚班？"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(AskNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the started intent so the page receives the question's extras.
        AskNewsDetailsActivity page = Robolectric.buildActivity(AskNewsDetailsActivity.class, opened).setup().get();
        Screens.until("the question", () -> "万州至云阳城际公交能否增开晚班？".equals(text(page, R.id.ask_detail_title)));
        assertEquals("重庆市交通局", text(page, R.id.reply_name));
        assertTrue(text(page, R.id.reply_content).endsWith("万州至云阳城际公交自下月起增开19:30晚班车。"));
        Screens.tap(page.findViewById(R.id.iv_zan));
        // The count changes only after the server accepts the like.
        Screens.until("the like counted", () -> "赞(1)".equals(text(page, R.id.zan_num)));
        assertEquals(1, cms.find("consults", "contentid", "1206").getIntValue("znum"));

        // The title bar's right button opens the share dialog.
        page.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).isShown());
        // Closed before the page's own buttons are used.
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.button_zhuiwen).performClick();
        Intent followUp = shadowOf(page).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), followUp.getComponent().getClassName());
        // A follow-up carries the department in "entity", and its pid is the question's content
        // id, 1206.
        ConsultDepartmentEntity department = (ConsultDepartmentEntity) followUp.getSerializableExtra("entity");
        assertEquals(10, department.getId());
        assertEquals("1206", department.getPid());

        RecyclerView stars = page.findViewById(R.id.evaluate_ry);
        // All five stars must be bound before one is tapped.
        Screens.until("the stars", () -> stars.getChildCount() == 5);
        // The child at index 3 is the fourth star, so the stored scope is 3 + 1 = 4.
        stars.getChildAt(3).performClick();
        assertEquals("比较满意", text(page, R.id.evalute_tv));
        page.findViewById(R.id.nextstep).performClick();
        // The page finishes once the rating is accepted.
        Screens.until("the rating sent", page::isFinishing);
        assertEquals(4, cms.find("consults", "contentid", "1206").getIntValue("scope"));
    }

    /** The screen a category of the Ask home's grid opens when tapped (1 找部门, 7 我的提问). */
    static <T extends Activity> T openCategory(int index, Class<T> screen) {
        // Categories load asynchronously; wait for the fragment whose view holds the grid.
        HomeAppFiveActivity home = Screens.openTab(3, 0);
        Screens.until("the categories", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LorneRioFragment && f.getView().findViewById(R.id.ask_category_grid) != null));
        GridView grid = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LorneRioFragment)
                .findFirst().get().getView().findViewById(R.id.ask_category_grid);
        // The grid shows 8 categories, so index must be below 8.
        Screens.until("the category names", () -> grid.getChildCount() == 8);
        grid.performItemClick(grid.getChildAt(index), index, index);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // Built from the started intent so the screen gets the grid's extras.
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    private static String text(AskNewsDetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
