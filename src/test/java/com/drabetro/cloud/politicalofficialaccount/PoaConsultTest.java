package com.drabetro.cloud.politicalofficialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.consult.adapter.ConsultPagerAdapter;
import app.consult.fragment.ConsultHomeTest;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultEvaluationActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POADetailActivity;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cms.CmsServer;

/**
 * A political account's consult in an area's list (咨询 tab): its detail lists the question and the account's reply;
 * the asker rates the reply with stars and sees the rating; the account asked opens the account's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PoaConsultTest {

    @Test
    public void theDetailRatesTheReplyAndOpensTheAccount() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        Intent opened = tapTheQinglongQuestion();
        assertEquals(POAConsultDetailActivity.class.getName(), opened.getComponent().getClassName());

        POAConsultDetailActivity detail = Robolectric.buildActivity(POAConsultDetailActivity.class, opened).setup().get();
        View page = detail.findViewById(R.id.poa_host_container);
        Screens.until("the detail", () -> Screens.texts(page).contains("青龙街道至县城公交末班时间自下周起延长至21:00。"));
        assertTrue(Screens.texts(page).contains("云阳县交通局"));

        detail.findViewById(R.id.go_evaluation).performClick();
        // The evaluation is started for a result, and the evaluation screen is built from that
        // intent.
        ShadowActivity.IntentForResult rate = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(POAConsultEvaluationActivity.class.getName(), rate.intent.getComponent().getClassName());
        POAConsultEvaluationActivity evaluation = Robolectric.buildActivity(POAConsultEvaluationActivity.class, rate.intent).setup().get();
        // The star dialog opens as the evaluation screen is set up. Its child 3 is the fourth
        // star, so the rating reads 4.
        Dialog stars = ShadowDialog.getLatestDialog();
        ((ViewGroup) stars.findViewById(R.id.poa_star_view)).getChildAt(3).performClick();
        assertEquals(4, ((POAStarView) stars.findViewById(R.id.poa_star_view)).getStar());
        stars.findViewById(R.id.certain).performClick();
        // The screen finishes once the rating is sent.
        Screens.until("the rating sent", evaluation::isFinishing);
        // Four stars are stored for target 4 as satisfaction "1".
        assertEquals("1", cms.find("consult_assessments", "target", "4").getString("satisfaction"));
        // Robolectric returns no result by itself; RESULT_OK handed to the detail makes it show
        // the rating.
        shadowOf(detail).receiveResult(rate.intent, Activity.RESULT_OK, null);
        Screens.until("the rating shown", () -> detail.findViewById(R.id.worker_attitude_reply_evaluation) != null);

        detail.findViewById(R.id.poa_consult_account).performClick();
        Intent account = shadowOf(detail).getNextStartedActivity();
        assertEquals(POADetailActivity.class.getName(), account.getComponent().getClassName());
        // The account asked, 701, travels as the accountid extra.
        assertEquals("701", account.getStringExtra("accountid"));
    }

    @Test
    public void theDetailShowsTheAskersSolveAndSatisfactionRatings() throws IOException {
        CmsServer cms = CmsServer.start();
        // This seeds the rating the detail shows: solve "2", satisfaction "3".
        cms.add("consult_assessments", new JSONObject().fluentPut("target", "4").fluentPut("contentid", "1207")
                .fluentPut("attitude", "1").fluentPut("solve", "2").fluentPut("satisfaction", "3"));
        Screens.signIn();
        POAConsultDetailActivity detail = Robolectric.buildActivity(POAConsultDetailActivity.class, tapTheQinglongQuestion()).setup().get();
        Screens.until("the rating shown", () -> detail.findViewById(R.id.is_solve_reply_evaluation) != null);
        // Solve "2" reads 部分解决, and satisfaction "3" below reads 不满意.
        assertEquals("部分解决", ((TextView) detail.findViewById(R.id.is_solve_reply_evaluation)).getText().toString());
        assertEquals("不满意", ((TextView) detail.findViewById(R.id.satisfy_result_reply_evaluation)).getText().toString());
    }

    /** What tapping 青龙街道's question on the home's consult tab opens. */
    private static Intent tapTheQinglongQuestion() {
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        ViewPager areas = ConsultHomeTest.consultPages(home, 4);
        // The page is made current before its fragment is taken, so its view gets created.
        areas.setCurrentItem(4);
        Fragment qinglong = ((ConsultPagerAdapter) areas.getAdapter()).getItem(4);
        // The fragment's view stays null until created.
        Screens.until("the area's questions", () -> qinglong.getView() != null && Screens.texts(qinglong.getView()).contains("青龙街道至县城的公交能否延长末班时间？"));
        ViewGroup rows = ((PullToRefreshRecyclerView) qinglong.getView().findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
        Screens.tap(rows, "青龙街道至县城的公交能否延长末班时间？");
        // The tap's activity is recorded on the home, not started.
        return shadowOf(home).getNextStartedActivity();
    }
}
