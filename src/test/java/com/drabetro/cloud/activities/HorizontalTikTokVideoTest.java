package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.ModuleHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** B3 a "videolist" module's more: its videos one to a page; a swipe goes to the next, and the module's other videos are paged in. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalTikTokVideoTest {

    private static NewItem video(String contentId, String title) {
        NewItem video = new NewItem();
        video.setContentid(contentId);
        video.setAppid(11);
        video.setSiteid("10167");
        video.setTitle(title);
        video.setVideo("http://127.0.0.1/video/" + contentId + ".mp4");
        return video;
    }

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
        NewItem module = new NewItem();
        module.setContentid("601");
        module.setMenuid(11);
        module.setSiteid("10167");
        module.setTitle("云阳短视频");
        module.setAppstyle("videolist");
        module.setVideos(Arrays.asList(video("611", "航拍云阳：张飞庙的冬日清晨"), video("612", "龙缸景区云海翻腾")));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleHeaderView.openModule(host, module);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HorizontalTikTokVideoActivity.class.getName(), started.getComponent().getClassName());
        HorizontalTikTokVideoActivity feed = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, started).setup().get();
        RecyclerView list = feed.findViewById(R.id.recyclerView);

        Screens.until("the first video", () -> shows(list, "航拍云阳：张飞庙的冬日清晨"));
        assertEquals(2, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(1);
        Screens.until("the next video in view", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        assertTrue(shows(list, "龙缸景区云海翻腾"));
        Screens.until("the module's other videos", () -> list.getAdapter().getItemCount() == 4);

        list.smoothScrollToPosition(2);
        Screens.until("the third video", () -> shows(list, "云阳面工坊：一碗面的手艺"));
    }
}
