package com.drabetro.cloud.cjy.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.LiveStudioTest;
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;

/** The 直播 tab's live shopping room (appid 1060) keeps the room's websocket open: a new comment comes up as a barrage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveBarrageTest {

    @Test
    public void aNewCommentOfTheRoomShowsAsABarrage() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // LiveStudioTest's tap on this title in the 直播 tab must open the live shopping room.
        Intent open = LiveStudioTest.tapLiveRow("云阳红橙助农直播：龙缸脚下的脐橙熟了");
        assertEquals(LiveShoppingActivity.class.getName(), open.getComponent().getClassName());
        LiveShoppingActivity live = Robolectric.buildActivity(LiveShoppingActivity.class, open).setup().get();
        // Robolectric does not run started services by itself. The service is built from the
        // intent the room started, and its start command is run here.
        ServiceController<LiveWebSocketService> socket = Robolectric.buildService(LiveWebSocketService.class,
                shadowOf(live).getNextStartedService()).create().startCommand(0, 1);
        // The room 3001 must have one viewer, meaning the socket has joined, before the comment is
        // posted. Otherwise the barrage has nowhere to arrive.
        Screens.until("the room's socket", () -> cms.viewers("3001") == 1);

        ((View) live.findViewById(R.id.zanNumView).getParent()).findViewById(R.id.commentView).performClick();
        // The comment page is started for a result, so it is read from the started-for-result
        // queue.
        Intent write = shadowOf(live).getNextStartedActivityForResult().intent;
        LiveReplyCommentActivity reply = Robolectric.buildActivity(LiveReplyCommentActivity.class, write).setup().get();
        ((EditText) reply.findViewById(R.id.reply_comment_content)).setText("桃片糕能寄到外地吗？");
        reply.findViewById(R.id.reply_comment_submit).performClick();

        View video = live.findViewById(R.id.videoView);
        Screens.until("the barrage", () -> Screens.texts(video).contains("江城读者 : 桃片糕能寄到外地吗？"));
        // Destroying the service stops the socket from outliving the test.
        socket.destroy();
    }
}
