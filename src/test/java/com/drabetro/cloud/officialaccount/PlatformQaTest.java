package com.drabetro.cloud.officialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Official-account Q&A: one account's page lists its questions, newest first, with the account on top; 查看详情 opens
 * a question's detail, its answer and its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformQaTest {

    @Test
    public void accountQaPageListsItsQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformQaHomeActivity.class)
                .putExtra("accountid", "201");
        PlatformQaHomeActivity page = Robolectric.buildActivity(PlatformQaHomeActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_platform_my_answer)).getRefreshableView();
        Screens.until("the account's questions", () -> rows(list).getCount() > 0);
        ListAdapter rows = rows(list);
        assertEquals(2, rows.getCount());
        assertTrue(Screens.texts(rows.getView(0, null, list)).contains("今年冬季学校放假时间定了吗？"));
        assertTrue(Screens.texts(rows.getView(1, null, list)).contains("滨江公园的夜间照明什么时候修好？"));
        List<String> header = Screens.texts(page.getWindow().getDecorView());
        assertTrue(header.toString(), header.contains("云阳发布"));

        Screens.until("the rows laid out", () -> list.getChildCount() == 3);
        list.getChildAt(2).findViewById(R.id.paltform_answer_detail).performClick();
        PlatformQaDetailActivity detail = Robolectric.buildActivity(PlatformQaDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View qa = detail.findViewById(R.id.poa_host_container);
        Screens.until("the question and its answer", () -> Screens.texts(qa).containsAll(Arrays.asList("滨江公园的夜间照明什么时候修好？", "已联系城管部门，预计本周内完成维修。")));
        Screens.tap(qa, "评论(0)");
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals("3001", comments.getStringExtra("content_id"));
        assertEquals(309, comments.getIntExtra("app_id", 0));
    }

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
