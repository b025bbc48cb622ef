package com.drabetro.cloud.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.drabetro.cloud.activities.SplashActivity;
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
}
