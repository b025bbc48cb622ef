package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.changjiangahao.activity.HotCategroyActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.JcwSameCityAcitivity;
import com.drabetro.cloud.changjiangahao.activity.NewPickListActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The 长江号 tab's category grid: its first five, 展开 for all, each opening its accounts; 更多 opens the category page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {

    /**
     * Reads the adapter rather than child views, so items count even before layout; a null adapter
     * gives an empty list.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((PlatformTypeListEntity.PlatformTypeEntity) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * The grid's click handler is driven by position alone; no row view is passed.
     */
    private static Intent tap(HomeAppFiveActivity home, GridView grid, int position) {
        grid.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void gridShowsFiveThenAllAndOpensEachCategory() throws IOException {
        CmsServer.start();
        HomeAppFiveActivity home = Screens.openTab(3, 3);
        View tab = Screens.tabView(home, 3);
        GridView grid = tab.findViewById(R.id.gr_hot);
        Screens.until("the categories", () -> names(grid).size() > 0);
        // Collapsed, the grid shows only the first five categories.
        assertEquals(List.of("同城", "云阳县", "万州区", "江岸区", "武昌区"), names(grid));
        // 展开 shows all six.
        tab.findViewById(R.id.ll_flex).performClick();
        assertEquals(6, names(grid).size());

        // Position 0 opens the same-city screen, not an account list.
        assertEquals(JcwSameCityAcitivity.class.getName(), tap(home, grid, 0).getComponent().getClassName());
        // Position 1 opens NewPickListActivity, unlike the other areas, with its area id.
        Intent district = tap(home, grid, 1);
        assertEquals(NewPickListActivity.class.getName(), district.getComponent().getClassName());
        assertEquals("500235", district.getStringExtra("area_id"));
        // Position 5 exists only after 展开.
        Intent area = tap(home, grid, 5);
        assertEquals(JCWPickListActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("170201", area.getStringExtra("area_id"));
    }

    @Test
    public void moreOpensTheCategoryPage() throws IOException {
        CmsServer.start();
        HomeAppFiveActivity home = Screens.openTab(3, 3);
        View tab = Screens.tabView(home, 3);
        Screens.until("the categories", () -> names(tab.findViewById(R.id.gr_hot)).size() > 0);
        tab.findViewById(R.id.category_more).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotCategroyActivity.class.getName(), next.getComponent().getClassName());

        HotCategroyActivity page = Robolectric.buildActivity(HotCategroyActivity.class, next).setup().get();
        GridView grid = page.findViewById(R.id.gr_hot);
        // The category page lists all six without expanding, already when it opens.
        assertEquals(6, names(grid).size());
        Screens.until("the editor's picks", () -> Screens.texts(page.findViewById(R.id.child_editor_ll)).contains("云阳发布"));
        // Position 2 on this page opens the area list with area id 500101.
        grid.performItemClick(null, 2, 2);
        Intent area = shadowOf(page).getNextStartedActivity();
        assertEquals(JCWPickListActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("500101", area.getStringExtra("area_id"));
    }
}
