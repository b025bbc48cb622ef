package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.askpoliticsaccount.activities.AskRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Department rankings of the site's area: the top three on the podium, the rest numbered from 4. */
@RunWith(RobolectricTestRunner.class)
public class AskRankTest {

    private static AskRankActivity open(String title) {
        // The "tittle" extra selects which ranking the page shows.
        AskRankActivity page = Robolectric.buildActivity(AskRankActivity.class, new Intent().putExtra("tittle", title)).setup().get();
        View podium = page.findViewById(R.id.rank_grid);
        Screens.until("the ranking", () -> Screens.texts(podium).size() > 0);
        return page;
    }

    @Test
    public void satisfactionAndReplyRateRankTheAreasDepartments() {
        AskRankActivity satisfaction = open("满意度排行");
        // The podium holds the top three in order, each name followed by its percentage.
        assertEquals(Arrays.asList("县教委", "95%", "县城管局", "92%", "县交通局", "88%"), Screens.texts(satisfaction.findViewById(R.id.rank_grid)));
        // The rest of the list starts its numbering at 4.
        assertEquals(Arrays.asList("4", "县卫健委", "70%"), Screens.texts(satisfaction.findViewById(R.id.recycler_rank)));

        AskRankActivity replyRate = open("回复率排行");
        // Each title has its own order: the fourth by satisfaction leads by reply rate.
        assertEquals("县卫健委", Screens.texts(replyRate.findViewById(R.id.rank_grid)).get(0));
    }
}
