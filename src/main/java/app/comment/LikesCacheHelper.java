/*
 * Reads and writes per-article cache entries off the main thread: a like map from Integer to
 * Boolean, and a list of played audio entries. Every method starts its own HandlerThread and posts
 * one empty message to it. The thread then builds the cache key, loads or saves through AppUtil,
 * and quits. The read methods hand the loaded object to the caller's Handler with what 101 for
 * likes and 103 for audio. Reads and saves of the same data build their keys the same way, so a
 * key change must be made in both.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LikesCacheHelper {

    /**
     * Built once, when the class is initialized, from the area site id at that moment, and shared
     * by every key below.
     */
    public final static String cacheKeyPrefix = "all_media_live_" + AreaSiteManager.currentAreaSiteId;

    public static void readLikesCache(final Context context, final String siteId, final String contentId, final String uniqueFlag, final int columnId, final Handler resultHandler) {
        HandlerThread thread = new HandlerThread("read_likes_cache");
        thread.start();
        final Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String key;
                // The site id segment is left out when empty. With contentId "12", uniqueFlag "a"
                // and columnId 3 the key is prefix_12_a_3; with siteId "5" it becomes
                // prefix_5_12_a_3.
                if (StringUtils.isEmpty(siteId)) {
                    key = cacheKeyPrefix + "_" + contentId + "_" + uniqueFlag + "_" + columnId;
                } else {
                    key = cacheKeyPrefix + "_" + siteId + "_" + contentId + "_" + uniqueFlag + "_" + columnId;
                }
                Object likesMaps = AppUtil.loadDataFromLocate(context, key);
                Message message = Message.obtain();
                message.what = 101;
                message.obj = likesMaps;
                // The receiving Handler tells this result apart from the audio one by what 101,
                // and reads the loaded object from obj.
                resultHandler.sendMessage(message);
                // Quitting ends the one-shot thread after its single message, so each call starts
                // and disposes of its own thread.
                thread.quit();
            }
        };
        handler.sendEmptyMessage(0);
    }

    public static void readAudioPlayedCache(final Context context, final String siteId, final String contentId, final Handler resultHandler) {
        HandlerThread thread = new HandlerThread("read_audio_played_cache");
        thread.start();
        final Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String key;
                // Audio keys end in "_audio" instead of a flag and a numeric column, e.g.
                // prefix_12_audio. They can't match a like key, whose last segment is always an
                // int.
                if (StringUtils.isEmpty(siteId)) {
                    key = cacheKeyPrefix + "_" + contentId + "_" + "audio";
                } else {
                    key = cacheKeyPrefix + "_" + siteId + "_" + contentId + "_" + "audio";
                }
                Object likesSubMaps = AppUtil.loadDataFromLocate(context, key);
                Message message = Message.obtain();
                message.what = 103;
                message.obj = likesSubMaps;
                resultHandler.sendMessage(message);
                thread.quit();
            }
        };
        handler.sendEmptyMessage(0);
    }

    public static void saveLikesCache(final Context context, final String siteId, final String contentId, final String uniqueFlag, final int columnId, final HashMap<Integer, Boolean> likesMaps) {
        HandlerThread thread = new HandlerThread("save_likes_cache");
        thread.start();
        final Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String key;
                if (StringUtils.isEmpty(siteId)) {
                    key = cacheKeyPrefix + "_" + contentId + "_" + uniqueFlag + "_" + columnId;
                } else {
                    key = cacheKeyPrefix + "_" + siteId + "_" + contentId + "_" + uniqueFlag + "_" + columnId;
                }
                AppUtil.saveDataToLocate(context, key, likesMaps);
                thread.quit();
            }
        };
        handler.sendEmptyMessage(0);
    }

    public static void saveAudioPlayedCache(final Context context, final String siteId, final String contentId, final ArrayList<String> likesSubmaps) {
        // Uses the same thread name as saveLikesCache. The name only labels the thread.
        HandlerThread thread = new HandlerThread("save_likes_cache");
        thread.start();
        final Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String key;
                if (StringUtils.isEmpty(siteId)) {
                    key = cacheKeyPrefix + "_" + contentId + "_" + "audio";
                } else {
                    key = cacheKeyPrefix + "_" + siteId + "_" + contentId + "_" + "audio";
                }
                AppUtil.saveDataToLocate(context, key, likesSubmaps);
                thread.quit();
            }
        };
        handler.sendEmptyMessage(0);
    }
}
