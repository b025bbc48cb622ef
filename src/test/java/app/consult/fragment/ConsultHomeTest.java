package app.consult.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.consult.adapter.ConsultPagerAdapter;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** On a fresh start (the app's own site), the home's 政务 menu, tab 咨询: the site's area tabs, an area's questions, and a question opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConsultHomeTest {

    @Test
    public void showsTheAreaTabsAndAnAreasQuestions() {
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        Fragment consult = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FiveConsultFragment).findFirst().get();
        Screens.until("the area tabs", () -> Collections.indexOfSubList(Screens.texts(consult.getView()),
                Arrays.asList("最新", "排行", "双江街道", "青龙街道", "人和街道", "盘龙街道")) >= 0);

        ViewPager areas = consult.getChildFragmentManager().findFragmentByTag(ConsultContainerFragment2.class.getName()).getView().findViewById(R.id.broke_containerpager);
        areas.setCurrentItem(2);
        View shuangjiang = ((ConsultPagerAdapter) areas.getAdapter()).getItem(2).getView();
        Screens.until("the area's questions", () -> Screens.texts(shuangjiang).contains("双江街道滨江路公交站台何时增设雨棚？"));
        RecyclerView list = ((PullToRefreshRecyclerView) shuangjiang.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
        assertEquals(Arrays.asList("编辑推荐", "云阳县网上问政平台12月办理情况通报",
                "双江街道部分小区冬季供水压力不足", "已审核", "县水利局", "2026-12-08 07:55",
                "双江街道滨江路公交站台何时增设雨棚？", "已回复", "县交通局", "2026-12-02 08:40", "没有更多数据了"), Screens.texts(list));

        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("双江街道部分小区冬季供水压力不足")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultTwoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1204", detail.getStringExtra("contentId"));
    }
}
