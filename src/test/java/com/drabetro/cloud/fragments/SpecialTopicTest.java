package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.consult.adapter.ConsultPagerAdapter;
import app.consult.fragment.ConsultHomeTest;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import cms.CmsServer;

/**
 * B4 a special topic, the 专题 tab of 政务 → 咨询 (the topic the site's consult start names): its header, category tabs and
 * a tab's news; a topic of the tag kind lists its news under their tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SpecialTopicTest {

    @Test
    public void showsTheTopicItsTabsAndATabsNews() {
        Fragment special = openTopic();
        List<String> texts = Screens.texts(special.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2026年云阳县秋季征兵",
                "热血青春，携笔从戎：云阳县2026年秋季征兵报名、体检、政审全程指南", "征兵动态", "政策解读", "兵役登记",
                "县人武部走进双江街道开展征兵宣传")));
        assertFalse(texts.contains("大学生应征入伍优待政策一览"));

        GridView tabs = special.getView().findViewById(R.id.category_gridview);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = tabs.getChildAt(i).findViewById(androidx.core.R.id.text);
            if ("政策解读".equals(tab.getText().toString())) {
                tab.performClick();
            }
        }
        Screens.until("the tab's news", () -> Screens.texts(special.getView()).contains("大学生应征入伍优待政策一览"));
    }

    @Test
    public void aTopicOfTheTagKindListsItsNewsUnderTheirTags() throws IOException {
        CmsServer.start().find("consult_start", "siteid", "10167").put("special_type", 2);
        List<String> texts = Screens.texts(openTopic().getView());
        assertTrue(texts.toString(), Collections.indexOfSubList(texts,
                List.of("征兵动态", "云阳县2026年秋季征兵工作启动", "县人武部走进双江街道开展征兵宣传")) >= 0);
    }

    @Test
    public void aTabsNewsShowsWhenEachCameOut() {
        List<String> texts = Screens.texts(openTopic().getView());
        assertEquals("2026-12-08 10:30", texts.get(texts.indexOf("云阳县2026年秋季征兵工作启动") + 1));
    }

    /** The topic of 政务 → 咨询's 专题 tab, once its first tab's news is shown. */
    private static Fragment openTopic() {
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        ViewPager pages = ConsultHomeTest.consultPages(home, 1);
        Screens.tap((View) pages.getParent(), "专题");
        Fragment special = ((ConsultPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        Screens.until("the topic", () -> special.getView() != null && Screens.texts(special.getView()).contains("云阳县2026年秋季征兵工作启动"));
        return special;
    }
}
