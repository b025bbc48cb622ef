package com.drabetro.cloud.officialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.platform.adapter.QaPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** An official account's page (opened by a slide or a recommended account): its header, a tab per category, each category's contents. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountTest {

    @Test
    public void accountPageListsEachCategorysContents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicPlatformDetailActivity.class).putExtra("accountid", "201");
        PublicPlatformDetailActivity page = Robolectric.buildActivity(PublicPlatformDetailActivity.class, intent).setup().get();
        ViewGroup tabs = page.findViewById(R.id.platform_detail_tabs);
        Screens.until("the categories", () -> tabs.getChildCount() == 2);
        assertEquals(List.of("要闻", "通知"), Screens.texts(tabs));
        assertTrue(Screens.texts(page.findViewById(R.id.platform_detail_header)).contains("云阳县委宣传部官方公众号"));

        ViewPager pager = page.findViewById(R.id.platform_detail_pager);
        Screens.until("the news", () -> Screens.texts(pager).contains("云阳发布：全县冬季森林防火工作部署会召开"));
        tabs.getChildAt(1).performClick();
        Screens.until("the notices", () -> Screens.texts(pager).contains("云阳发布：县城部分区域12月10日停水通知"));
        assertFalse(Screens.texts(pager).contains("云阳交通：G348线部分路段夜间施工提示"));
    }

    /** Pulled up at its end, a category's first page of 20 is followed by the next: the 21st content shows, the 20th once. */
    @Test
    public void aCategoryPagesOnAtItsEnd() throws IOException {
        CmsServer cms = CmsServer.start();
        for (int i = 1; i <= 20; i++) {
            cms.add("cjh_contents", new JSONObject().fluentPut("contentid", String.valueOf(410 + i)).fluentPut("appid", 1)
                    .fluentPut("title", "云阳发布：冬季安全生产检查第" + i + "期通报").fluentPut("accountId", "201").fluentPut("categoryid", "1"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicPlatformDetailActivity.class).putExtra("accountid", "201");
        PublicPlatformDetailActivity page = Robolectric.buildActivity(PublicPlatformDetailActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.platform_detail_pager);
        Screens.until("the news", () -> Screens.texts(pager).contains("云阳发布：冬季安全生产检查第20期通报"));
        RecyclerView news = ((QaPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);

        // at the list's end, a finger pulls it up: the next page loads
        news.scrollBy(0, 10000);
        Screens.pullUp(page, news);
        Screens.until("the next page", () -> {
            news.scrollBy(0, 10000);
            return Screens.texts(news).contains("云阳发布：全县冬季森林防火工作部署会召开");
        });
        assertEquals(1, Collections.frequency(Screens.texts(news), "云阳发布：冬季安全生产检查第1期通报"));
    }
}
