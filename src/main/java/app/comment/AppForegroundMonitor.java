/*
 * Tracks how many activities are alive and how many are visible, so the app can tell when it goes
 * to the background, comes back, or has its last activity destroyed. Each of these changes posts
 * an EventBus event with its own code, and starting or closing also sends a start report through a
 * shared request object. All counts live in the single shared instance. They only change once the
 * object from getLifecycleCallbacks has been registered with the Application.
 */
package app.comment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cj.yun.yunyang.R;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.zt.player.EBFloatVideoEntity;

import de.greenrobot.event.EventBus;

public class AppForegroundMonitor {

    /**
     * Singleton instance.
     */
    private static AppForegroundMonitor instance;
    
    /**
     * Number of activities that have been started and not yet stopped; zero means no activity of
     * the app is visible.
     */
    private int startedCount = 0;

    /**
     * Number of activities that have been created and not yet destroyed; getAliveActivityCount
     * exposes it.
     */
    private int aliveActivityCount = 0;

    /**
     * Becomes true when startedCount falls to zero and is cleared by the next start, so
     * onAppForeground fires only on a return from the background and not on first launch.
     */
    private boolean inBackground = false;
    /**
     * Wall-clock milliseconds of the most recent switch to the background.
     */
    private long backgroundSince;

    /**
     * Get the singleton instance.
     *
     * @return AppForegroundMonitor instance
     */
    public static AppForegroundMonitor getInstance() {
        // Lock-free fast path after the first call; the null check is repeated inside the lock so
        // that two threads racing on first use still build only one instance.
        if (instance != null) return instance;
        synchronized (AppForegroundMonitor.class) {
            if (instance == null) instance = new AppForegroundMonitor();
        }
        return instance;
    }

    /**
     * Returns the ActivityLifecycleCallbacks instance to be registered.
     *
     * @return Application.ActivityLifecycleCallbacks instance
     */
    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {
            aliveActivityCount++;
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
            aliveActivityCount--;
            // With two activities created, destroying both takes the count 2→1→0, and only the
            // second destroy reports and posts the close event.
            if (aliveActivityCount == 0) {
                reportAppStart();
                onAppClosed();
            }
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
            // Runs whenever the first activity becomes visible, so every return from the
            // background also sends a start report, not only the cold launch.
            if (startedCount == 0) {
                reportAppStart();
            }
            // Checked before the flag is cleared below, otherwise the foreground event could never
            // fire.
            if (inBackground) {
                onAppForeground();
            }
            inBackground = false;
            startedCount++;
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
            startedCount--;
            // Going from activity A to B starts B (count 2) before A stops (count 1), so switching
            // screens never counts as going to the background; only leaving every screen reaches
            // zero.
            if (startedCount == 0) {
                inBackground = true;
                backgroundSince = System.currentTimeMillis();
                onAppBackground();
                // The message is the app_switch_background string formatted with the app name
                // string.
                ToastUtils.show(activity,String.format(activity.getString(R.string.app_switch_background), activity.getString(com.vivo.push.R.string.app_name)));
            }
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {
     /* do nothing */
        }
    };

    /**
     * Application has gone into the background.  Called at ActivityStopped when startedCount == 0.
     */
    private void onAppBackground() {
       EventBus.getDefault().post(new EBFloatVideoEntity(1391));
    }

    /**
     * Application has come into the foreground.  Called at ActivityStarted if inBackground == true.
     */
    private void onAppForeground() {
        EventBus.getDefault().post(new EBFloatVideoEntity(1392));
    }

    private void onAppClosed(){
        EventBus.getDefault().post(new EBFloatVideoEntity(1389));
    }

    /**
     * 上传app启动
     */
    private void reportAppStart() {
        // Sends the "start" report as fire-and-forget; the subscriber ignores the result,
        // completion and any error.
        CTMediaCloudRequest.getInstance().requestAppStartTj("start", String.class, new rx.Subscriber<String>() {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取活的activity数量
     */
    public int getAliveActivityCount() {
        return aliveActivityCount;
    }
}
