package app.consult.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.consult.adapter.ConsultPagerAdapter;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity;
import com.drabetro.cloud.entities.ConsultDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cms.CmsServer;
import java.util.Collections;

/**
 * The home's 政务 menu, tab 咨询: the site's area tabs, an area's questions, and a question opens its detail; the
 * ranking tab ranks the area's departments; 我的咨询 lists the member's questions and the ones they follow, and rates a
 * reply to one (去评价). A detail that failed to load loads again on 点击重试.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConsultHomeTest {

    @Test
    public void showsTheAreaTabsAndAnAreasQuestions() {
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        Fragment consult = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FiveConsultFragment).findFirst().get();
        // The tab labels must appear as one run in this order somewhere among the fragment's
        // texts.
        Screens.until("the area tabs", () -> Collections.indexOfSubList(Screens.texts(consult.getView()),
                Arrays.asList("最新", "专题", "排行", "双江街道", "青龙街道", "人和街道", "盘龙街道")) >= 0);

        // The pager sits in the child fragment tagged with ConsultContainerFragment2's class name.
        ViewPager areas = consult.getChildFragmentManager().findFragmentByTag(ConsultContainerFragment2.class.getName()).getView().findViewById(R.id.broke_containerpager);
        // Index 3 is 双江街道, the first area after 最新, 专题 and 排行.
        areas.setCurrentItem(3);
        View shuangjiang = ((ConsultPagerAdapter) areas.getAdapter()).getItem(3).getView();
        Screens.until("the area's questions", () -> Screens.texts(shuangjiang).contains("双江街道滨江路公交站台何时增设雨棚？"));
        RecyclerView list = ((PullToRefreshRecyclerView) shuangjiang.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
        // The list opens with the 编辑推荐 header and its item, then each question as title, status,
        // department and time, newest first, and ends with the footer.
        assertEquals(Arrays.asList("编辑推荐", "云阳县网上问政平台12月办理情况通报",
                "双江街道部分小区冬季供水压力不足", "已审核", "县水利局", "2026-12-08 07:55",
                "双江街道滨江路公交站台何时增设雨棚？", "已回复", "县交通局", "2026-12-02 08:40", "没有更多数据了"), Screens.texts(list));

        // The row is found by its title, since its position among the children is not fixed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("双江街道部分小区冬季供水压力不足")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultTwoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The content id travels as a string extra.
        assertEquals("1204", detail.getStringExtra("contentId"));
        ConsultTwoDetailActivity page = Robolectric.buildActivity(ConsultTwoDetailActivity.class, detail).setup().get();
        Screens.until("the detail", () -> "双江街道部分小区冬季供水压力不足".equals(text(page, R.id.consult_detail_title)));
        // Department, time and status are joined by two spaces.
        assertEquals("县水利局  2026-12-08 07:55  已审核", text(page, R.id.consult_detail_info));
    }

    @Test
    public void theRankingTabAndMyConsults() {
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        // More than two pages must exist before index 2, the ranking, can be selected.
        ViewPager areas = consultPages(home, 2);
        Fragment consult = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FiveConsultFragment).findFirst().get();
        areas.setCurrentItem(2);
        Fragment rank = ((ConsultPagerAdapter) areas.getAdapter()).getItem(2);
        // The ranking page's view is null until the pager creates it.
        Screens.until("the ranking", () -> rank.getView() != null && Screens.texts(rank.getView().findViewById(R.id.rank_list)).contains("县教委"));
        ListView ranked = rank.getView().findViewById(R.id.rank_list);
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items rather than the rows, so entries scrolled out of
        // view still count.
        for (int i = 0; i < ranked.getAdapter().getCount(); i++) {
            names.add(((NewBrokeItem) ranked.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("县教委", "县城管局", "县交通局", "县卫健委"), names);

        consult.getView().findViewById(R.id.government_my_consult).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MyConsultTwoActivity.class.getName(), opened.getComponent().getClassName());
        MyConsultTwoActivity mine = Robolectric.buildActivity(MyConsultTwoActivity.class, opened).setup().get();
        Screens.until("my questions", () -> Screens.texts(mine.findViewById(R.id.consult_fragment_container)).contains("万州至云阳城际公交能否增开晚班？"));
        // The follow tab swaps the same container to the followed questions.
        mine.findViewById(R.id.my_attention_tab).performClick();
        Screens.until("the questions I follow", () -> Screens.texts(mine.findViewById(R.id.consult_fragment_container)).contains("双江街道部分小区冬季供水压力不足"));
    }

    @Test
    public void ratesTheReplyToMyConsult() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // Opened directly, without going through the home.
        MyConsultTwoActivity mine = Robolectric.buildActivity(MyConsultTwoActivity.class).setup().get();
        View page = mine.findViewById(R.id.consult_fragment_container);
        Screens.until("my consult", () -> Screens.texts(page).contains("展开全部"));
        // Expanding shows the reply and its rating link.
        Screens.tap(page, "展开全部");
        Screens.until("the reply to rate", () -> Screens.texts(page).stream().anyMatch(text -> text.startsWith("去评价")));
        // The link's text only starts with 去评价, so the full label is looked up before tapping.
        Screens.tap(page, Screens.texts(page).stream().filter(text -> text.startsWith("去评价")).findFirst().get());
        Screens.until("the rating layer", () -> page.findViewById(R.id.assetment_dialog_rl).isShown());
        // The three choices are tapped before confirm, which sends them. The stored values are
        // checked below.
        for (int option : new int[]{R.id.common_consult, R.id.satisfied_consult_2, R.id.satisfied_consult_3, R.id.confirm}) {
            page.findViewById(option).performClick();
        }
        // The test waits both for the stored rating and for the layer to close.
        Screens.until("the rating sent", () -> cms.find("consult_assessments", "target", "3") != null && !page.findViewById(R.id.assetment_dialog_rl).isShown());
        JSONObject rating = cms.find("consult_assessments", "target", "3");
        assertEquals(Arrays.asList("1", "1", "2"), Arrays.asList(rating.getString("satisfaction"), rating.getString("solve"), rating.getString("attitude")));
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.my_question_ptrlv)).getRefreshableView();
        // The first item after the header views reloads with score 1.
        Screens.until("my consult again", () -> ((ConsultDetailEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getScore() == 1);
        Screens.tap(page, "展开全部");
        Screens.until("the reply rated", () -> Screens.texts(page).contains("已评价"));
    }

    @Test
    public void aFailedDetailLoadsAgainOnRetry() throws IOException {
        CmsServer cms = CmsServer.start();
        // Content 1301 is not yet on the server, so the first load fails.
        ConsultTwoDetailActivity page = Robolectric.buildActivity(ConsultTwoDetailActivity.class, new Intent().putExtra("contentId", "1301")).setup().get();
        Screens.until("the failure", () -> Screens.texts(page.findViewById(R.id.loading_view)).contains("加载失败，点击重试"));
        JSONObject question = new JSONObject();
        question.put("contentid", "1301");
        question.put("title", "青龙街道菜市场何时完成改造？");
        question.put("siteid", "10167");
        question.put("status", 2);
        // The question is added only after the failure, so the detail shown on retry comes from a
        // second request.
        cms.add("consults", question);
        page.findViewById(R.id.loading_failed_layout).performClick();
        Screens.until("the detail", () -> "青龙街道菜市场何时完成改造？".equals(text(page, R.id.consult_detail_title)));
    }

    private static String text(ConsultTwoDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The 咨询 tab's pages in the home (最新, 专题, 排行, then the site's areas), once it holds more than the given number. */
    public static ViewPager consultPages(HomeAppFiveActivity home, int more) {
        // Each level below can still be missing while the home builds its tabs, so the whole chain
        // is rechecked on each poll.
        Screens.until("the consult tab", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FiveConsultFragment));
        Fragment consult = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FiveConsultFragment).findFirst().get();
        Screens.until("the area tabs", () -> {
            Fragment areas = consult.getChildFragmentManager().findFragmentByTag(ConsultContainerFragment2.class.getName());
            // A pager without an adapter counts as not ready.
            return areas != null && areas.getView() != null && ((ViewPager) areas.getView().findViewById(R.id.broke_containerpager)).getAdapter() != null
                    && ((ViewPager) areas.getView().findViewById(R.id.broke_containerpager)).getAdapter().getCount() > more;
        });
        return consult.getChildFragmentManager().findFragmentByTag(ConsultContainerFragment2.class.getName()).getView().findViewById(R.id.broke_containerpager);
    }
}
