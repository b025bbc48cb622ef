package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.askpoliticsaccount.activities.DepAskListActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.NewDepartmentListActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 找部门: the department types and the first type's departments of 云阳; a department opens its questions. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentAsksTest {

    @Test
    public void listsTheDepartmentsAndOpensOnesQuestions() {
        NewDepartmentListActivity page = Robolectric.buildActivity(NewDepartmentListActivity.class).setup().get();
        ListView types = page.findViewById(R.id.lv_platform_type);
        ListView departments = (ListView) ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
        Screens.until("the departments", () -> departments.getAdapter().getCount() > 0 && departments.getChildCount() > 0);
        assertEquals(Arrays.asList("县级部门", "乡镇街道"), Screens.texts(types));
        assertEquals(Arrays.asList("县城管局", "县交通局", "县教委", "县卫健委", "县水利局"), Screens.texts(departments));

        departments.performItemClick(departments.getChildAt(1), 1, 1);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(DepAskListActivity.class.getName(), opened.getComponent().getClassName());
        ConsultDepartmentEntity department = (ConsultDepartmentEntity) opened.getSerializableExtra("entity");
        assertEquals(2, department.getId());
        assertEquals("县级部门", department.getType_name());

        DepAskListActivity asks = Robolectric.buildActivity(DepAskListActivity.class, opened).setup().get();
        ViewGroup rows = ((PullToRefreshRecyclerView) asks.findViewById(R.id.ask_politics)).getRefreshableView();
        Screens.until("the department's questions", () -> Screens.texts(rows).contains("双江街道滨江路公交站台何时增设雨棚？"));
        assertEquals("县交通局", ((TextView) asks.findViewById(R.id.tittle)).getText().toString());
    }
}
