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
import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.CommentTest;
import com.drabetro.cloud.officialaccount.activity.PlatformHomeActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Official-account Q&A: one account's page, opened from the account of a member's answered question, lists its
 * questions with the account on top; 查看详情 opens a question's detail, its answer and the count of its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformQaTest {

    @Test
    public void accountQaPageListsItsQuestions() {
        Screens.signIn();
        PlatformHomeActivity platform = PlatformHomeActivityTest.openFromTheTab();
        PlatformHomeActivityTest.tab(platform, 1);
        View answered = platform.findViewById(R.id.poa_host_container);
        // The answered question's row names its account; tapping the name opens that account's Q&A
        // page.
        Screens.until("my answered question", () -> Screens.texts(answered).contains("云阳文旅"));
        Screens.tap(answered, "云阳文旅");
        Intent next = shadowOf(platform).getNextStartedActivity();
        assertEquals(PlatformQaHomeActivity.class.getName(), next.getComponent().getClassName());
        PlatformQaHomeActivity page = Robolectric.buildActivity(PlatformQaHomeActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_platform_my_answer)).getRefreshableView();
        // The ListView wraps its adapter for the header, and rows() unwraps it so only questions
        // are counted.
        Screens.until("the account's questions", () -> rows(list).getCount() > 0);
        ListAdapter rows = rows(list);
        assertEquals(1, rows.getCount());
        // This builds a fresh row from the adapter, independent of what the list has laid out.
        assertTrue(Screens.texts(rows.getView(0, null, list)).contains("龙缸景区冬季还开放玻璃廊桥吗？"));
        List<String> header = Screens.texts(page.getWindow().getDecorView());
        assertTrue(header.toString(), header.contains("云阳文旅"));

        // Child 0 is the account's header and child 1 the question, which detail() clicks.
        Screens.until("the rows laid out", () -> list.getChildCount() == 2);
        PlatformQaDetailActivity detail = detail(page, list, "评论(0)");
        Screens.tap(detail.findViewById(R.id.poa_host_container), "评论(0)");
        // The comment list is built from the intent the detail recorded.
        CommentFloorListFourActivity comments = Robolectric.buildActivity(CommentFloorListFourActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.until("no comments", () -> comments.findViewById(R.id.comment_floor_empty).isShown());
        comments.findViewById(R.id.comment_floor_write).performClick();
        CommentTest.write(comments, "周末人多吗？");
        Screens.until("the comment listed", () -> Screens.texts(comments.findViewById(R.id.comment_floor_list)).contains("周末人多吗？"));
        // Reopened, the detail counts the new comment: 评论(1).
        detail(page, list, "评论(1)");
    }

    /** The detail 查看详情 of the page's question opens, once it shows the question, its answer and its comments' count. */
    private static PlatformQaDetailActivity detail(PlatformQaHomeActivity page, ListView list, String comments) {
        // Child 1 is the question's row, under the header at child 0.
        list.getChildAt(1).findViewById(R.id.paltform_answer_detail).performClick();
        PlatformQaDetailActivity detail = Robolectric.buildActivity(PlatformQaDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View qa = detail.findViewById(R.id.poa_host_container);
        Screens.until("the question, its answer and " + comments, () -> Screens.texts(qa).containsAll(Arrays.asList("龙缸景区冬季还开放玻璃廊桥吗？", "冬季正常开放，雨雪天气暂停。", comments)));
        return detail;
    }

    private static ListAdapter rows(ListView list) {
        // The cast holds only while the list has a header or footer, which is when ListView wraps
        // its adapter in a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
