/*
 * Reads and writes one channel's map of reservation flags in local storage away from the calling
 * thread. Each call starts its own HandlerThread, posts a single empty message to it, does the
 * storage work in handleMessage and then quits that thread. loadCache returns the stored object to
 * the caller's Handler in a message whose what is 101, while saveCache reports nothing back. Both
 * build the key the same way, so a load sees a save only when given the same id.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.HashMap;

public class ReversedCache {
    /**
     * Evaluated once when the class is initialised, so later changes to currentAreaSiteId do not
     * change the prefix.
     */
    public static final String cachePrefix = "tv_broadcast_detail_reversed_" + AreaSiteManager.currentAreaSiteId;

    public static void loadCache(final Context context, final int id, final Handler handler) {
        final HandlerThread thread = new HandlerThread("read_reversed_cache");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String cacheKey = cachePrefix + "_" + id;
                Message message = Message.obtain();
                message.what = 101;
                message.obj = AppUtil.loadDataFromLocate(context, cacheKey);
                handler.sendMessage(message);
                thread.quit();
            }
        }.sendEmptyMessage(0);
    }

    public static void saveCache(final Context context, final int id, final HashMap<Long, Boolean> reversedStates) {
        final HandlerThread thread = new HandlerThread("save_reversed_cache_single");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String cacheKey = cachePrefix + "_" + id;
                AppUtil.saveDataToLocate(context, cacheKey, reversedStates);
                thread.quit();
            }
        }.sendEmptyMessage(0);
    }

}
