package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/** A module item of the home's first tab is drawn by its module view: the module's title and its child news; a child opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedModuleTest {

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsAModuleThroughItsViewAndOpensItsNews() {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        View pager = home.findViewById(R.id.home_pager);
        Screens.until("the first tab's news", () -> find(pager, "长江云阳段冬季禁渔巡查全面展开") != null);
        View news = find(pager, "长江云阳段冬季禁渔巡查全面展开");
        while (!(news instanceof RecyclerView)) {
            news = (View) news.getParent();
        }
        RecyclerView list = (RecyclerView) news;
        list.scrollToPosition(4);
        List<String> module = Arrays.asList("云阳要闻", "云阳三所乡镇卫生院新院投用", "云阳柑橘喜获丰收");
        Screens.until("the module and its news", () -> Screens.texts(list).containsAll(module));
        List<String> texts = Screens.texts(list);
        assertEquals(texts.toString(), texts.indexOf("云阳要闻") + 1, texts.indexOf("云阳三所乡镇卫生院新院投用"));

        ((View) find(list, "云阳柑橘喜获丰收").getParent()).performClick();
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("云阳柑橘喜获丰收", detail.getStringExtra("title"));
    }
}
