package app.lornerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.store.NewsReadUtils;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskRankActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskSearchActivity;
import com.drabetro.cloud.views.FiveNewsItemTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The home's 政务 menu, tab 问政: the search header and the category grid above the questions, newest first; a
 * category opens its page, the search header the search, the slide its notice. A question tapped is marked read at once
 * and stays marked read when the list is pulled down again, and the list holds each question once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AskHomeTest {

    @Test
    public void showsTheCategoriesAndTheQuestionsAndOpensARanking() {
        HomeAppFiveActivity home = Screens.openTab(3, 0);
        // The menu's page is found by its type among the home's fragments; get() fails the test if
        // that page is not there.
        Fragment ask = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LorneRioFragment).findFirst().get();
        // The grid is read only once it is in the page's view.
        Screens.until("the categories", () -> ask.getView().findViewById(R.id.ask_category_grid) != null);
        GridView grid = ask.getView().findViewById(R.id.ask_category_grid);
        // Eight categories are expected, in grid order.
        Screens.until("the category names", () -> Screens.texts(grid).size() == 8);
        assertEquals(Arrays.asList("我要问政", "找部门", "满意度排行", "回复率排行", "热点问政", "部门回应", "政策解读", "我的提问"), Screens.texts(grid));

        PullToRefreshRecyclerView refresh = ask.getView().findViewById(R.id.ask_politics);
        RecyclerView list = refresh.getRefreshableView();
        // More than five items means the questions have arrived and not just the header.
        Screens.until("the questions", () -> list.getAdapter().getItemCount() > 5);
        int count = list.getAdapter().getItemCount();
        // The list lays out only the rows on screen, so it is scrolled to the end before the last
        // question's row can be read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.until("the last question", () -> Screens.texts(list).contains("双江街道滨江路公交站台何时增设雨棚？"));
        List<String> rows = Screens.texts(list);
        int first = rows.indexOf("青龙街道至县城的公交能否延长末班时间？");
        // The grid's last category comes right before the first question, so the header sits above
        // the questions.
        assertEquals("我的提问", rows.get(first - 1));
        // Each question row reads as its title, then its department, then its time. The first
        // question's two fields are followed by the next question, one day older.
        assertEquals(Arrays.asList("云阳县交通局", "2026-12-10 18:20", "盘龙街道社区卫生服务中心周末是否开诊？", "县卫健委", "2026-12-09 15:30"),
                rows.subList(first + 1, first + 6));
        assertTrue(rows.indexOf("双江街道部分小区冬季供水压力不足") < rows.indexOf("双江街道滨江路公交站台何时增设雨棚？"));

        FiveNewsItemTopView title = title(list, "双江街道滨江路公交站台何时增设雨棚？");
        ((android.view.View) title.getParent()).performClick();
        // The title is greyed as soon as it is tapped, before any reload.
        assertEquals(ContextCompat.getColor(home, R.color.color_777777), title.getCurrentTextColor());
        // The read mark is stored under the question's content id.
        Screens.until("the read mark stored", () -> NewsReadUtils.isContentReaded(home, "PLATFORM1201"));
        refresh.doPullRefreshing(true, 0);
        Screens.until("the list pulled down", () -> !refresh.isPullRefreshing());
        // The same count after the pull means the reload replaced the questions rather than adding
        // them again.
        assertEquals(count, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.until("the read question", () -> title(list, "双江街道滨江路公交站台何时增设雨棚？") != null);
        // After the reload, the read colour comes from the stored mark, not from the tap.
        assertEquals(ContextCompat.getColor(home, R.color.views_news_title_readed),
                title(list, "双江街道滨江路公交站台何时增设雨棚？").getCurrentTextColor());
        // This drops the question page the tap started, so the next read sees what the search
        // header starts.
        Shadows.shadowOf(home).getNextStartedActivity();

        // The search header is laid out only when the top of the list is on screen.
        list.scrollToPosition(0);
        Screens.until("the search header", () -> ask.getView().findViewById(R.id.search_layout) != null);
        ask.getView().findViewById(R.id.search_layout).performClick();
        assertEquals(AskSearchActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Position 2 (id 2) is the third category, 满意度排行.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AskRankActivity.class.getName(), next.getComponent().getClassName());
        // The ranking page takes its title in the "tittle" extra.
        assertEquals("满意度排行", next.getStringExtra("tittle"));

        list.scrollToPosition(0);
        // The first child of slideView is the list of slides.
        RecyclerView slides = (RecyclerView) ((LorneRioFragment) ask).slideView.getChildAt(0);
        Screens.until("the slide", () -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        Intent notice = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("https://ask.yunyang.example/notice/1301", notice.getStringExtra("url"));
    }

    /**
     * Returns the title of a row on screen with exactly this text, or null; rows off screen are
     * not searched.
     */
    private static FiveNewsItemTopView title(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            FiveNewsItemTopView title = list.getChildAt(i).findViewById(R.id.news_item_top);
            if (title != null && title.getText().toString().equals(text)) {
                return title;
            }
        }
        return null;
    }
}
