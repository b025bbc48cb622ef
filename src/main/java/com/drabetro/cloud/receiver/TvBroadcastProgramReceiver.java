package com.drabetro.cloud.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.comment.DeepLinkHelper;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.activities.TvBroadcastActivity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;

/**
 * 电视节目预约提醒：预约节目开播时（TV_BROADCAST_TIMER 闹钟）发通知，点开进入该频道
 */
public class TvBroadcastProgramReceiver extends BroadcastReceiver {
    public static final String ACTION_TIMER = "com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER";
    private static final String CHANNEL_ID = "tv_broadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_TIMER.equals(intent.getAction())) return;
        String name = null;
        TvBroadcastItemEntity item = null;
        try {
            item = FastJsonTools.createJsonBean(intent.getStringExtra("itemEntity"), TvBroadcastItemEntity.class);
            if (item != null) name = item.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.tv_program_reserved_start);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = DeepLinkHelper.buildTvBroadcastIntent(new Intent().putExtra("itemEntity", item)).setClass(context, TvBroadcastActivity.class);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(name == null ? "" : name)
                .setAutoCancel(true);
        int id = String.valueOf(intent.getData()).hashCode();
        builder.setContentIntent(PendingIntent.getActivity(context, id, launch, flags));
        manager.notify(id, builder.build());
    }
}
