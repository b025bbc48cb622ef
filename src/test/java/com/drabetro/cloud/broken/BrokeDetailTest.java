package com.drabetro.cloud.broken;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News tip-offs: a row of "my tip-offs" opens its detail, with where it stands. */
@RunWith(RobolectricTestRunner.class)
public class BrokeDetailTest {

    @Test
    public void myTipOffShowsItsTitleAuthorAndStatus() {
        BrokeItem item = new BrokeItem();
        item.setReportid("5127");
        item.setTitle("南门口路段井盖破损，夜间行人易摔倒");
        item.setNickname("江城读者");
        item.setPublished("12-09 21:14");
        // Status 2 must show as R.string.in_process.
        item.setStatus(2);
        item.setBrand_name("城市管理");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrokeDetailActivity.class)
                .putExtra("entity", item).putExtra("isMyBroke", true).putExtra("pageSource", "爆料/" + item.getTitle());
        BrokeDetailActivity detail = Robolectric.buildActivity(BrokeDetailActivity.class, intent).setup().get();
        assertEquals(item.getTitle(), text(detail, R.id.broke_detail_title));
        // Nickname and published time are joined by two spaces.
        assertEquals("江城读者  12-09 21:14", text(detail, R.id.broke_detail_info));
        assertEquals("城市管理", text(detail, R.id.broke_detail_category));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.broke_detail_status).getVisibility());
        assertEquals(detail.getString(R.string.in_process), text(detail, R.id.broke_detail_status));
    }

    private static String text(BrokeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
