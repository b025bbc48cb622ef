package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.zt.player.IjkVideoView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The 视频 tab lists its menu's short videos; a tap opens them one to a page from the tapped one, which plays. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTabTest {

    @Test
    public void listsTheMenusVideosAndPlaysTheTappedOne() throws IOException {
        CmsServer.start();
        HomeAppFiveActivity home = Screens.openTab(0, 2);
        RecyclerView list = Screens.tabView(home, 2).findViewById(R.id.recyclerView);
        Screens.until("the menu's videos", () -> Screens.texts(list).contains("磐石城的冬日晨雾"));
        // Exactly the menu's two videos, nothing else in the list.
        assertEquals(2, list.getAdapter().getItemCount());

        Intent started = FeedModuleTest.tap(home, FeedModuleTest.find(list, "磐石城的冬日晨雾"));
        assertEquals(HorizontalTikTokVideoActivity.class.getName(), started.getComponent().getClassName());
        // The tap only starts the feed, so it is built from the started intent.
        HorizontalTikTokVideoActivity feed = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, started).setup().get();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        Screens.until("the tapped video playing", () -> {
            // The first page is the tapped video; its player is added to the container only once
            // it plays.
            ViewGroup player = pages.getChildCount() == 0 ? null : pages.getChildAt(0).findViewById(R.id.video_container);
            return player != null && player.getChildCount() > 0
                    && "http://127.0.0.1/video/632.mp4".equals(((IjkVideoView) player.getChildAt(0)).getVideoUrl());
        });
    }
}
