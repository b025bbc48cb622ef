package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.changjiangahao.activity.NewJcwCitySelectActivity;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** G3 same-city accounts: the city picker lists the province's cities and a city's districts, and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Test
    public void pickerListsCitiesAndDistrictsAndReturnsThePick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewJcwCitySelectActivity.class)
                .putExtra("tittle", "武汉市");
        NewJcwCitySelectActivity picker = Robolectric.buildActivity(NewJcwCitySelectActivity.class, intent).setup().get();
        ListView cities = picker.findViewById(R.id.lv_platform_type);
        ListView districts = ((PullToRefreshListView) picker.findViewById(R.id.lv_platform_content)).getRefreshableView();
        // The district list loads asynchronously.
        Screens.until("the first city's districts", () -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
        assertEquals(List.of("武汉市", "黄石市", "宜昌市"), rows(cities));
        // A city's district list starts with the city itself.
        assertEquals(List.of("武汉市", "江岸区", "武昌区"), rows(districts));

        // Position 2 is 武昌区; a district returns citylevel "3".
        districts.performItemClick(null, 2, 2);
        // The picker answers with result code 1001, not RESULT_OK.
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertEquals("武昌区", shadowOf(picker).getResultIntent().getStringExtra("result"));
        assertEquals("3", shadowOf(picker).getResultIntent().getStringExtra("citylevel"));
    }

    @Test
    public void aCityWithoutDistrictsIsItselfThePick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewJcwCitySelectActivity.class)
                .putExtra("tittle", "武汉市");
        NewJcwCitySelectActivity picker = Robolectric.buildActivity(NewJcwCitySelectActivity.class, intent).setup().get();
        ListView cities = picker.findViewById(R.id.lv_platform_type);
        ListView districts = ((PullToRefreshListView) picker.findViewById(R.id.lv_platform_content)).getRefreshableView();
        Screens.until("the first city's districts", () -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);

        // Position 2 is 宜昌市, which has no districts.
        cities.performItemClick(null, 2, 2);
        // A city without districts lists only itself.
        Screens.until("宜昌市's row", () -> rows(districts).equals(List.of("宜昌市")));
        districts.performItemClick(null, 0, 0);
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertEquals("宜昌市", shadowOf(picker).getResultIntent().getStringExtra("result"));
        // The city itself is returned with citylevel "2".
        assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("citylevel"));
    }

    /**
     * Each row's texts joined without separators; views are built from the adapter with no
     * convertView.
     */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.join("", Screens.texts(adapter.getView(i, null, list))));
        }
        return rows;
    }
}
