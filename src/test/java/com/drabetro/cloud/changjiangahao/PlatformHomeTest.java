package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.webview.CmsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** G1 the home's 政务 menu, tab 长江号: the slides, the recommended accounts, the accounts' contents; a content opens and shows its page; a slide opens its account. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHomeTest {

    @Test
    public void tabShowsSlidesAccountsAndContents() {
        HomeAppFiveActivity home = Screens.openTab(3, 3);
        View tab = Screens.tabView(home, 3);
        RecyclerView list = ((PullToRefreshRecyclerView) tab.findViewById(R.id.public_platform)).getRefreshableView();
        // The slides header has loaded once this slide's title shows.
        Screens.until("the slides", () -> Screens.texts(tab.findViewById(R.id.five_slide_recyclerview)).contains("云阳发布：全县冬季森林防火工作部署会召开"));
        // below the search, slides and categories headers
        Screens.until("the recommended accounts", () -> {
            // Scrolling inside the wait lays the row out again on each try. Only laid-out rows
            // have texts to read.
            list.scrollToPosition(3);
            return Screens.texts(list).contains("云阳文旅");
        });
        assertTrue(Screens.texts(list).containsAll(List.of("推荐关注", "云阳发布", "云阳交通")));

        // The contents waterfall is the adapter's last item.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.until("the contents", () -> Screens.texts(list).contains("云阳交通：G348线部分路段夜间施工提示"));
        // The contents are a nested RecyclerView inside the last row. Its child is clicked, not
        // the outer row.
        RecyclerView contents = list.findViewById(R.id.recycler_waterfall);
        for (int i = 0; i < contents.getChildCount(); i++) {
            if (Screens.texts(contents.getChildAt(i)).contains("云阳交通：G348线部分路段夜间施工提示")) {
                contents.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlatformNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // contentid 402 is the content whose title was clicked.
        assertEquals("402", next.getStringExtra("contentid"));

        PlatformNewsDetailActivity detail = Robolectric.buildActivity(PlatformNewsDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.poa_host_title);
        Screens.until("the content", () -> "云阳交通：G348线部分路段夜间施工提示".contentEquals(title.getText()));
        CmsWebView page = (CmsWebView) ((ViewGroup) detail.findViewById(R.id.poa_host_container)).getChildAt(0);
        // The detail page's web view is the first child of poa_host_container, and its last load
        // must be about:blank.
        assertEquals("about:blank", shadowOf((WebView) page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aSlideOpensItsAccount() {
        HomeAppFiveActivity home = Screens.openTab(3, 3);
        RecyclerView slides = Screens.tabView(home, 3).findViewById(R.id.five_slide_recyclerview);
        Screens.until("the slides", () -> Screens.texts(slides).contains("云阳发布：全县冬季森林防火工作部署会召开"));
        // The first slide is 云阳发布's, so it opens account 201.
        slides.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicPlatformDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("accountid"));
    }
}
