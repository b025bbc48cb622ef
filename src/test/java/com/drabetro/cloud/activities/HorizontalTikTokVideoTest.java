package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.fragments.FeedModuleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** B3 the 推荐 feed's "videolist" module's more: its videos one to a page; a swipe goes to the next, and the module's other videos are paged in. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalTikTokVideoTest {

    /**
     * A row's text need only begin with the title.
     */
    private static boolean shows(RecyclerView list, String title) {
        for (String text : Screens.texts(list)) {
            if (text.startsWith(title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheModulesVideosSwipesAndPagesMore() {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        // The 更多 of the feed's "videolist" module starts this screen.
        Screens.tap(FeedModuleTest.module(FeedModuleTest.feed(home), "videolist"), "更多");
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HorizontalTikTokVideoActivity.class.getName(), started.getComponent().getClassName());
        HorizontalTikTokVideoActivity feed = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, started).setup().get();
        RecyclerView list = feed.findViewById(R.id.recyclerView);

        Screens.until("the first video", () -> shows(list, "航拍云阳：张飞庙的冬日清晨"));
        // Two videos on the first page; after the swipe the count must reach four, the module's
        // other two paged in.
        assertEquals(2, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(1);
        // smoothScrollToPosition animates, so wait until the second row is fully in view.
        Screens.until("the next video in view", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        assertTrue(shows(list, "龙缸景区云海翻腾"));
        Screens.until("the module's other videos", () -> list.getAdapter().getItemCount() == 4);

        list.smoothScrollToPosition(2);
        // The third video is one of those paged in, so this shows the paged rows are reachable.
        Screens.until("the third video", () -> shows(list, "云阳面工坊：一碗面的手艺"));
    }
}
