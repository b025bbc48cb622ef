package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.drabetro.cloud.fragments.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** B5 a department opened from the department module: its tabs (a content list, a link page); the list tab shows the list's news. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailTest {

    @Test
    public void showsTheDepartmentsTabsAndItsListsNews() {
        // A "list" content list becomes a ContentListFragment tab; a "link" one becomes a
        // WebFragment tab.
        DepartmentItem.ContentlistsBean news = new DepartmentItem.ContentlistsBean();
        news.setName("工作动态");
        news.setBind_type("list");
        news.setContentlistid("501");
        DepartmentItem.ContentlistsBean guide = new DepartmentItem.ContentlistsBean();
        guide.setName("办事指南");
        guide.setBind_type("link");
        // about:blank keeps the link tab from loading any page.
        guide.setLink("about:blank");
        DepartmentItem department = new DepartmentItem();
        department.setName("云阳县卫生健康委员会");
        department.setDesc("负责全县卫生健康工作");
        department.setContentlists(Arrays.asList(news, guide));

        // A bare Activity is enough to host start and to read back the intent it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        DepartmentDetailActivity.start(host, department);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, started).setup().get();

        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("云阳县卫生健康委员会"));
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("负责全县卫生健康工作"));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // There is one tab per content list, in the order given.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("工作动态", pager.getAdapter().getPageTitle(0));
        assertEquals("办事指南", pager.getAdapter().getPageTitle(1));
        assertTrue(((app.adapter.BaseFragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ContentListFragment);
        assertTrue(((app.adapter.BaseFragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof WebFragment);

        // The list tab loads list 501's news from the server, so it is waited for.
        Screens.until("the list's news", () -> Screens.texts(pager).containsAll(Arrays.asList("云阳县家庭医生签约服务覆盖全部乡镇", "云阳县开展冬季流感疫苗接种")));
    }
}
