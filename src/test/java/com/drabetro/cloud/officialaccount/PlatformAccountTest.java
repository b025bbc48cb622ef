package com.drabetro.cloud.officialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
