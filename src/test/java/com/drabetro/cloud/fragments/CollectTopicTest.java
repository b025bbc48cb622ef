package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.factory.FragmentFactory;

import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.MultiCollectActivity;
import com.drabetro.cloud.entities.NewItem;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/**
 * A special topic's collect toggle: collecting it lists it among the member's own collections (not those of
 * another member); collecting again takes it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CollectTopicTest {

    @Test
    public void collectsTheTopicForTheMemberAndTakesItBack() throws IOException {
        CmsServer cms = CmsServer.start();
        // A member other than the default one, so that another member's collection must stay out
        // of the list.
        Screens.signIn("10087", "清江晨风");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewItem topic = new NewItem();
        topic.setAppid(10);
        topic.setContentid("901");
        topic.setSiteid("10167");
        topic.setTitle("2026年云阳县秋季征兵");
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", topic);
        // The fragment the app picks for the topic's special type.
        Fragment special = FragmentFactory.create(host, topic.getSpecial_type()).getFragment();
        special.setArguments(bundle);
        // commitNow, so the fragment's view exists when it is read next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, special).commitNow();
        Screens.until("the topic", () -> Screens.texts(special.getView()).containsAll(List.of("2026年云阳县秋季征兵", "收藏")));

        Screens.tap(special.getView(), "收藏");
        Screens.until("collected", () -> Screens.texts(special.getView()).contains("已收藏"));
        MultiCollectActivity mine = Robolectric.buildActivity(MultiCollectActivity.class).setup().get();
        View rows = mine.findViewById(android.R.id.content);
        Screens.until("the member's collections", () -> Screens.texts(rows).contains("2026年云阳县秋季征兵"));
        // This one belongs to another member and must not show.
        assertFalse(Screens.texts(rows).contains("长江云阳段冬季禁渔巡查全面展开"));

        Screens.tap(special.getView(), "已收藏");
        Screens.until("taken back", () -> Screens.texts(special.getView()).contains("收藏"));
        // Taking it back deletes the server's row, not only the mark.
        assertNull(cms.find("collections", "contentid", "901"));
    }
}
