package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.factory.FragmentFactory;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** B4 a special topic, made by FragmentFactory as the consult pages do: its header, category tabs and a tab's news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SpecialTopicTest {

    @Test
    public void showsTheTopicItsTabsAndATabsNews() {
        Fragment special = open(new NewItem().getSpecial_type());

        Screens.until("the topic", () -> Screens.texts(special.getView()).contains("云阳县2026年秋季征兵工作启动"));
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

    /** A type-3 topic (SpecialTabFragment): its first tab shows that tag's news. */
    @Test
    public void typeThreeTopicsFirstTabShowsItsNews() {
        Fragment special = open(3);

        ViewPager tabs = special.getView().findViewById(R.id.viewPager);
        Screens.until("the first tab's news", () -> tabs.getChildCount() > 0 && Screens.texts(tabs).contains("县人武部走进双江街道开展征兵宣传"));
    }

    /** Topic 901 of 云阳, shown by the fragment FragmentFactory makes for the special type. */
    private static Fragment open(int specialType) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewItem topic = new NewItem();
        topic.setAppid(10);
        topic.setContentid("901");
        topic.setSiteid("10167");
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", topic);
        Fragment special = FragmentFactory.create(host, specialType).getFragment();
        special.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, special).commitNow();
        return special;
    }
}
