package com.drabetro.cloud.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.push.receiver.NotificationReceiver;
import com.drabetro.cloud.push.service.HUAWEIMessageService;
import com.huawei.hms.push.RemoteMessage;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

/**
 * A pushed item, while the app runs with its home on top: the vendor channel's notification, when tapped, and JPush's
 * "notification opened" both go to the app's push router (NotificationReceiver), which opens the item.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Both channels carry this item, and opened() expects a DetailLiveActivity for it.
     */
    private static final String LIVE = "{\"title\":\"云阳县两会图文直播开始了\",\"summary\":\"县人大会议今天开幕\","
            + "\"contentid\":\"1101\",\"appid\":11,\"modelid\":11,\"siteid\":\"10167\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One app task and a task list topped by the home let the router see the app running, so it
     * opens the item directly.
     */
    @Before
    public void theHomeIsOnTop() {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomeAppFiveActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
    }

    private Intent opened() {
        // peek leaves the intent in place for the get that follows.
        Screens.until("the pushed item opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailLiveActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aVendorPushsNotificationOpensTheItemWhenTapped() throws Exception {
        // The service is created and the message is handed to it directly.
        Robolectric.setupService(HUAWEIMessageService.class).onMessageReceived(new RemoteMessage(LIVE));
        // This takes the first notification posted; get(0) throws if none was shown.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("云阳县两会图文直播开始了", shadowOf(shown).getContentTitle().toString());

        // This sends the pending intent as a tap on the notification would.
        shown.contentIntent.send();
        assertEquals("1101", ((NewItem) opened().getSerializableExtra("newItem")).getContentid());
    }

    @Test
    public void jpushsOpenedNotificationOpensTheItem() {
        // The category and package limit the broadcast to this app's receivers, and EXTRA_EXTRA
        // carries the item's JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, LIVE));
        assertEquals("云阳县两会图文直播开始了", ((NewItem) opened().getSerializableExtra("newItem")).getTitle());
    }

    /**
     * Tapped while the app was closed: the receiver keeps the item and starts the app; the home opens it, once (a
     * push without a url at the url its contentid loads).
     */
    @Test
    public void coldStartPushOpensWhenTheHomeStarts() {
        // With no app tasks the app counts as closed, so the receiver starts the splash.
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.emptyList());
        PushNotificationEntity push = new PushNotificationEntity();
        push.setContentid("801");
        push.setAppid(1);
        push.setModelid(1);
        push.setTitle("云阳县城乡居民医保开始缴费");
        new NotificationReceiver().onReceive(app, new Intent(app.getPackageName()).putExtra("pushnotification", push));
        Screens.until("the app started", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        Screens.until("the pushed news loaded by its contentid", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        // The push has no url, so the url comes from contentid 801.
        assertEquals("https://www.yunyang.example/news/801.html", opened.getStringExtra("url"));
        // A second home opens nothing: the kept push is used once.
        assertNull(shadowOf(Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get()).getNextStartedActivity());
    }
}
