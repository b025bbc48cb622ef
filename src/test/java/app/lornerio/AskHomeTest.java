package app.lornerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The home's 政务 menu, tab 问政: the category grid above the questions, newest first; a category opens its page, the slide its notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AskHomeTest {

    @Test
    public void showsTheCategoriesAndTheQuestionsAndOpensARanking() {
        HomeAppFiveActivity home = Screens.openTab(3, 0);
        Fragment ask = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LorneRioFragment).findFirst().get();
        Screens.until("the categories", () -> ask.getView().findViewById(R.id.ask_category_grid) != null);
        GridView grid = ask.getView().findViewById(R.id.ask_category_grid);
        Screens.until("the category names", () -> Screens.texts(grid).size() == 8);
        assertEquals(Arrays.asList("我要问政", "找部门", "满意度排行", "回复率排行", "热点问政", "部门回应", "政策解读", "我的提问"), Screens.texts(grid));

        RecyclerView list = ((PullToRefreshRecyclerView) ask.getView().findViewById(R.id.ask_politics)).getRefreshableView();
        Screens.until("the questions", () -> list.getAdapter().getItemCount() > 5);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.until("the last question", () -> Screens.texts(list).contains("双江街道滨江路公交站台何时增设雨棚？"));
        List<String> rows = Screens.texts(list);
        assertEquals(Arrays.asList("盘龙街道社区卫生服务中心周末是否开诊？", "县卫健委", "2026-12-09 15:30"), rows.subList(8, 11));
        assertTrue(rows.indexOf("双江街道部分小区冬季供水压力不足") < rows.indexOf("双江街道滨江路公交站台何时增设雨棚？"));

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AskRankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("满意度排行", next.getStringExtra("tittle"));

        list.scrollToPosition(0);
        RecyclerView slides = (RecyclerView) ((LorneRioFragment) ask).slideView.getChildAt(0);
        Screens.until("the slide", () -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        Intent notice = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("https://ask.yunyang.example/notice/1301", notice.getStringExtra("url"));
    }
}
