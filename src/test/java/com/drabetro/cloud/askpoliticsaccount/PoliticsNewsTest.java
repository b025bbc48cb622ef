package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.ThreeCommonActivity;
import com.drabetro.cloud.views.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Ask home's 热点问政 (its category's news list 5101, as the home opens it): its news, newest first; a row opens it. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsNewsTest {

    @Test
    public void listsTheCategorysNewsAndOpensOne() {
        // Keys are spelled as the screen reads them; the title checked below comes from "tittle".
        Intent intent = new Intent().putExtra("tittle", "热点问政").putExtra("contentid", "5101");
        ThreeCommonActivity page = Robolectric.buildActivity(ThreeCommonActivity.class, intent).setup().get();
        assertTrue(Screens.texts(page.findViewById(R.id.title_view)).contains("热点问政"));
        ViewGroup rows = ((PullToRefreshRecyclerView) page.findViewById(R.id.ask_politics)).getRefreshableView();
        // The news loads asynchronously.
        Screens.until("the news", () -> Screens.texts(rows).contains("网友关注：高阳镇至县城客运班线增开早班车"));
        // Newest first.
        assertTrue(Screens.texts(rows).indexOf("热点问政：城区老旧小区加装电梯进展如何") < Screens.texts(rows).indexOf("网友关注：高阳镇至县城客运班线增开早班车"));
        // This title must not be listed under 5101.
        assertFalse(Screens.texts(rows).contains("县城管局回应北城农贸市场夜间占道经营问题"));

        // The first row is the newest item, whose link is news 5302.
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://ask.yunyang.example/news/5302", opened.getStringExtra("url"));
    }
}
