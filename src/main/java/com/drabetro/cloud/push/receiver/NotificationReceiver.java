/*
 * Handles a broadcast that carries a PushNotificationEntity under the extra "pushnotification"
 * and, on a background thread, decides how to bring the app forward for it. The entity is first
 * wrapped as the only item of a NewsItemEntity stored in SelectedNewsHolder. When the action
 * equals the package name, the code then branches on whether the item has a content id and an app
 * id, whether AppUtil reports the process running, and whether one of the app's activities is in
 * front. The outcome is one of three: open the news detail directly, reorder an existing task to
 * the front, or start the launcher intent, in some cases after saving the entity as JSON under
 * "pushnotification" through XmlUtils.
 */
package com.drabetro.cloud.push.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.comment.SelectedNewsHolder;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.utils.Logger2;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // With a null intent there is nothing to read, so the receiver returns before starting the
        // thread.
        if (intent == null) {
            return;
        }
        // The work runs on a new thread so onReceive returns at once; the thread uses the captured
        // context and intent, and it changes and reuses that same intent when starting activities.
        new Thread() {
            @Override
            public void run() {
                PushNotificationEntity pushNotification = (PushNotificationEntity) intent.getSerializableExtra("pushnotification");

                // contentid and modelid default to an empty string and 0, which the branches below
                // treat as having no specific content to open.
                String contentid = "";
                if (pushNotification != null && pushNotification.getContentid() != null)
                    contentid = pushNotification.getContentid();
                // Filled with the class name of this app's top activity found in the running task
                // list, then loaded with Class.forName.
                String classname = "";

                int modelid = 0;
                if (pushNotification != null) {
                    modelid = pushNotification.getModelid();
                }
                Bundle bundle = new Bundle();
                // The notification becomes a one-element list at position 0, so SelectedNewsHolder
                // points at this item before any activity is started.
                List<NewItem> lists = new ArrayList<>();
                lists.add(pushNotification);


                NewsItemEntity newsItemEntity = new NewsItemEntity();
                newsItemEntity.setPosition(0);
                newsItemEntity.setLists(lists);
                SelectedNewsHolder.getInstance().setNewsItem(newsItemEntity);

                // Only broadcasts whose action equals the app's package name are acted on; any
                // other action leaves just the holder update.
                if (intent.getAction().equals(context.getPackageName())) {
                    // A non-empty content id and a non-zero app id are both needed for the paths
                    // that may open the news detail; without them the else branch only brings the
                    // app forward.
                    if (!StringUtils.isEmpty(pushNotification.getContentid()) && pushNotification.getAppid() != 0) {
                        if (AppUtil.getRunningProcess(context)) {
                            Logger2.debug(getClass().getName(), "getRunningProcess  true");
                            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> task_info = null;
                            // Fetches up to 20 running tasks; element 0 is treated as the
                            // foreground task.
                            task_info = activityManager.getRunningTasks(20);
                            try {
                                Logger2.debug(getClass().getName(), "getRunningProcess  true  task_info ===" + FastJsonTools.createJsonString(task_info));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When another package is in front, the list is scanned for a task
                            // whose top activity belongs to this app, e.g. tasks [another app, an
                            // activity of this app] set flag and take the class name from index 1.
                            if (!context.getPackageName().equals(task_info.get(0).topActivity.getPackageName())) {
                                Logger2.debug(getClass().getName(), "getRunningProcess  true  context.getPackageName().equals(task_info.get(0).topActivity.getPackageName())  true");
                                boolean flag = false;
                                int size = task_info.size();
                                for (int i = 0; i < size; i++) {
                                    if (context.getPackageName().equals(task_info.get(i).topActivity.getPackageName())) {
                                        flag = true;
                                        classname = task_info.get(i).topActivity.getClassName();
                                        break;
                                    }
                                }

                                if (flag) {
                                    // With modelid 0 or no content id there is no article to show,
                                    // so the existing task is brought back with a launcher-style
                                    // intent aimed at its top activity.
                                    if (modelid == 0 || StringUtils.isEmpty(contentid)) {
                                        try {
                                            intent.setAction("android.intent.action.MAIN");
                                            intent.addCategory("android.intent.category.LAUNCHER");

                                            intent.setComponent(new ComponentName(context, Class.forName(classname)));

                                            // NEW_TASK is required when starting from a receiver
                                            // context; REORDER_TO_FRONT and RESET_TASK_IF_NEEDED
                                            // let the existing activity come forward instead of a
                                            // new one being stacked.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            context.startActivity(intent);

                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        // With an article to show, the detail screen is opened
                                        // through ActivityUtils using the reused intent with
                                        // NEW_TASK and REORDER_TO_FRONT added, plus the empty
                                        // bundle.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                |
                                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        ActivityUtils.startNewsDetailActivity(context, intent, bundle, pushNotification, false);
                                    }
                                } else {
                                    Logger2.debug(getClass().getName(), "getRunningProcess  true  context.getPackageName().equals(task_info.get(0).topActivity.getPackageName())  false");

                                    // No activity of this app is in the task list, so the app is
                                    // started from its launcher intent instead.
                                    Intent pushintent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                                    pushintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The entity is saved as JSON under "pushnotification" before
                                    // launch only when it names a model and a content id; if
                                    // serialization fails, the trace is printed and the launch
                                    // still happens.
                                    if (modelid != 0 && !StringUtils.isEmpty(contentid)) {
                                        try {
                                            XmlUtils.getInstance(context)
                                                    .saveKey("pushnotification", FastJsonTools.createJsonString(pushNotification));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    context.startActivity(pushintent);
                                }
                            } else {
                                // This app's own activity is already in front, so the detail
                                // screen opens directly, with the page source set to the
                                // notification string resource; without a model and a content id
                                // nothing is started.
                                if (modelid != 0 && !StringUtils.isEmpty(contentid)) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    pushNotification.setPageSource(context.getString(R.string.notification));
                                    ActivityUtils.startNewsDetailActivity(context, intent, bundle, pushNotification, false);
                                }
                            }
                        } else {
                            // The process is not running, so the same launcher-plus-saved-JSON
                            // handling is used as in the case where no task is found.
                            Logger2.debug(getClass().getName(), "getRunningProcess  false");
                            Intent pushintent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            pushintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (modelid != 0 && !StringUtils.isEmpty(contentid)) {
                                Logger2.debug(getClass().getName(), "getRunningProcess  false" + pushNotification.toString());
                                try {
                                    XmlUtils.getInstance(context)
                                            .saveKey("pushnotification", FastJsonTools.createJsonString(pushNotification));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            context.startActivity(pushintent);
                        }
                    } else {
                        // Without a content id or app id the same task lookup runs, but it only
                        // brings the app forward and never opens a detail screen; if this app is
                        // already on top, nothing is started.
                        if (AppUtil.getRunningProcess(context)) {
                            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> task_info = null;
                            task_info = activityManager.getRunningTasks(20);
                            if (!context.getPackageName().equals(task_info.get(0).topActivity.getPackageName())) {
                                boolean flag = false;
                                int size = task_info.size();
                                for (int i = 0; i < size; i++) {
                                    if (context.getPackageName().equals(task_info.get(i).topActivity.getPackageName())) {
                                        flag = true;
                                        classname = task_info.get(i).topActivity.getClassName();
                                        break;
                                    }
                                }

                                if (flag) {
                                    try {
                                        intent.setAction("android.intent.action.MAIN");
                                        intent.addCategory("android.intent.category.LAUNCHER");

                                        intent.setComponent(new ComponentName(context, Class.forName(classname)));

                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        context.startActivity(intent);

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent pushintent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                                    pushintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                                    context.startActivity(pushintent);
                                }
                            }

                        } else {
                            // The process is not running, so the app is started from its launcher
                            // intent with NEW_TASK.
                            Intent pushintent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                            pushintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                            context.startActivity(pushintent);
                        }
                    }
                }
            }
        }.start();
    }
}
