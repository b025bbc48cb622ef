package app.upload;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.live.LiveShoppingActivity;
import com.drabetro.cloud.entities.NewItem;

import android.content.Intent;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/** The viewing log: the views of live rooms, sent ten at a time to the CMS the app talks to, which keeps them. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void logsTheViewsOfALiveRoom() throws IOException {
        CmsServer cms = CmsServer.start();
        NewItem item = new NewItem();
        item.setContentid("3001");
        item.setSiteid("10167");
        // The appid is set as a number and comes back from the server as the string "1060".
        item.setAppid(1060);
        // Ten rooms are opened and closed because the log sends its views ten at a time; with
        // fewer views, nothing would be sent.
        for (int i = 0; i < 10; i++) {
            ActivityController<LiveShoppingActivity> live = Robolectric.buildActivity(LiveShoppingActivity.class, new Intent().putExtra("newItem", item)).setup();
            TextView title = live.get().findViewById(R.id.live_tiny_title);
            Screens.until("the room and its goods", () -> title.getText().length() > 0
                    && Screens.texts(live.get().findViewById(R.id.viewpager)).contains("云阳晚熟脐橙 5斤装"));
            // Closing the room fully ends the view, as leaving it does.
            live.pause().stop().destroy();
        }
        // Waits until the server has stored a view of this content.
        Screens.until("the views logged", () -> cms.find("events", "content_id", "3001") != null);
        JSONObject view = cms.find("events", "content_id", "3001");
        assertEquals("view", view.getString("action"));
        assertEquals("1060", view.getString("appid"));
    }
}
