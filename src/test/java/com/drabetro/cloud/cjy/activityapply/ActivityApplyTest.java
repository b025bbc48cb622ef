package com.drabetro.cloud.cjy.activityapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.LinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** C9 my activity applications: the pending ones first, the tabs; an application opens its form page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityApplyTest {

    @Test
    public void pendingApplicationsShowAndOpenTheirForm() {
        Screens.signIn();
        ActivityApplyActivity page = Robolectric.buildActivity(ActivityApplyActivity.class).setup().get();
        View root = page.findViewById(android.R.id.content);
        Screens.until("the pending applications", () -> Screens.texts(root).contains("活动名称 : 云阳县柑橘文化节志愿者招募"));
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("待审核", "已通过", "未通过", "栏目编号 : YY20261203")));
        assertTrue(texts.toString(), !texts.contains("活动名称 : 盘石镇冬季长跑"));

        RecyclerView rows = (RecyclerView) find(root, RecyclerView.class);
        rows.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, open.getIntExtra("appId", 0));
        assertEquals("about:blank", open.getStringExtra("url"));
    }

    @Test
    public void theTabsShowTheirApplicationsAgainWhenTheScreenIsRestored() {
        Screens.signIn();
        ActivityController<ActivityApplyActivity> page = Robolectric.buildActivity(ActivityApplyActivity.class).setup();
        Screens.until("the pending applications", () -> Screens.texts(page.get().findViewById(android.R.id.content)).contains("活动名称 : 云阳县柑橘文化节志愿者招募"));

        page.recreate();
        View root = page.get().findViewById(android.R.id.content);
        Screens.until("the pending and the passed applications", () -> Screens.texts(root).containsAll(
                List.of("活动名称 : 云阳县柑橘文化节志愿者招募", "活动名称 : 张飞庙冬季研学营")));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
