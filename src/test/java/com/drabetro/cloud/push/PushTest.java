package com.drabetro.cloud.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.push.receiver.NotificationReceiver;
import com.drabetro.cloud.push.receiver.CustomJPushReceiver;
import com.drabetro.cloud.push.service.HUAWEIMessageService;
import com.huawei.hms.push.RemoteMessage;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed news item: shown as a notification whose tap (or JPush's "opened") deep-links into the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String NEWS = "{\"title\":\"暴雨蓝色预警\",\"summary\":\"今夜有大到暴雨\",\"contentid\":\"101\",\"appid\":1}";

    @Test
    public void pushedNewsNotifiesAndOpensTheAppByDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(HUAWEIMessageService.class).onMessageReceived(new RemoteMessage(NEWS));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("暴雨蓝色预警", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, NEWS);
        new CustomJPushReceiver().onReceive(app, opened);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("yunyang://newsdetail", started.getDataString().substring(0, 20));
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    /** Tapped while the app was closed: the receiver keeps the item and starts the app; the home opens it, once. */
    @Test
    public void coldStartPushOpensWhenTheHomeStarts() {
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationEntity push = new PushNotificationEntity();
        push.setContentid("9101");
        push.setAppid(1);
        push.setModelid(1);
        push.setTitle("云阳县2026年秋季征兵工作启动");
        push.setUrl("https://www.yunyang.example/news/9101.html");
        new NotificationReceiver().onReceive(app, new Intent(app.getPackageName()).putExtra("pushnotification", push));
        Screens.until("the app started", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.yunyang.example/news/9101.html", opened.getStringExtra("url"));
        assertNull(shadowOf(Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get()).getNextStartedActivity());
    }
}
