/*
 * Collects user-behaviour records as one-line JSON strings and posts them in batches to a log
 * endpoint. Each track method merges its own fields with the device, network, location and account
 * fields from addCommonFields and serializes the map with toJson into pendingRecords. It then
 * calls flush, which sends nothing until ten records are queued unless forced. flush joins the
 * queued records into one content parameter and clears the queue before posting. Callers share one
 * queue through getInstance, and the log URL is derived from the API base URL in the constructor.
 */
package app.upload;

import android.content.Context;
import android.os.Build;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.utils.Logger2;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.NetWorkUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import rx.Subscriber;

public class EventTracker {

    //记录的列表
    public List<String> pendingRecords = new ArrayList<String>();
    //记录的提交地址
    private String logUrl = "http://logs.mediacloud.example/log";

    private static EventTracker instance;


    public EventTracker() {
        // Turns the API base URL into the log URL: an m.api or m-api host part becomes logs, v2/
        // is removed and log is appended, so a base ending in /v2/ yields one ending in /log.
        logUrl = System.getProperty("cms.api.url", "https://m-api.newscloud.example/v2/").replace("m.api", "logs").replace("m-api", "logs").replace("v2/", "") + "log";
    }

    /**
     * Adds the fields shared by every record to map, creating the map when it is null, and returns
     * it; an existing entry with the same key is replaced.
     */
    private Map<String, String> addCommonFields(Map<String, String> map, Context context) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("time", "" + System.currentTimeMillis());
        map.put("from", "android");
        map.put("ip_address", NetWorkUtil.getIPAddress(context));
        // -1 marks an unavailable location, for both coordinates alike.
        map.put("longitude", LocationUtils.getInstance().getLocation() == null ? "-1" : "" + LocationUtils.getInstance().getLocation().getLongitude());
        map.put("latitude", LocationUtils.getInstance().getLocation() == null ? "-1" : "" + LocationUtils.getInstance().getLocation().getLatitude());
        map.put("network_type", NetWorkUtil.getCurrentNetworkType(context));
        map.put("os_type", "android");
        map.put("os_build", "android " + android.os.Build.VERSION.RELEASE + " (" + android.os.Build.ID + ")");
        map.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
        map.put("device_id", DeviceUtils.getDeviceId(context));
        map.put("site_id", AreaSiteManager.getAreaSiteId(context));
        map.put("app_name", context.getResources().getString(R.string.app_name));
        map.put("version_name", "1.1.3");
        map.put("base_url", System.getProperty("cms.api.url", "https://m-api.newscloud.example/v2/"));
        // member_id is left out entirely when no member is logged in, rather than sent empty.
        if (!StringUtils.isEmpty(AccountUtils.getMemberId(context))) {
            map.put("member_id", AccountUtils.getMemberId(context));//如果是登录状态，就带上
        }
        return map;
    }


    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a single JSON object in which every value is written as a quoted string; a null value
     * becomes the text null in quotes, and the line ends with a newline.
     */
    private String toJson(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (String key : map.keySet()) {
            sb.append("\"" + key + "\":\"" + map.get(key) + "\",");
        }
        // Drops the comma after the last pair; the map always holds the common fields, so there is
        // always a comma to drop.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}\n");
        return sb.toString();
    }


    /**
     * Records a content view; viewtime and appId are stored as decimal text.
     */
    public void trackView(Context context, int appId, String contentId, String title, long viewtime, String shareSiteId, String pageSource, String url, String isFromLike) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "view");
        map.put("content_id", contentId);
        map.put("viewtime", viewtime + "");
        map.put("share_site_id", shareSiteId);
        map.put("page_source", pageSource);
        map.put("webbrowser", "webview");
        map.put("url", url);
        map.put("is_from_like", isFromLike);
        map.put("appid", appId + "");
        map.put("title", title);
        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    public void trackAudio(Context context, String contentId, String title, String shareSiteId, String module, String url, String audioPlayTime, String audioPlayRate) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "audio");
        map.put("content_id", contentId);
        map.put("title", title);
        map.put("share_site_id", shareSiteId);
        map.put("module", module);
        map.put("url", url);
        map.put("audio_play_time", audioPlayTime);
        map.put("audio_play_rate", audioPlayRate);

        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    public void trackAction(Context context, String action, String contentIdORKeyWord, String shareSiteId, String url, String topic_id, int appId, Boolean isCollected) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", action);
        // For searches the second argument is the search word and goes under key_word; for every
        // other action it is a content id.
        if ("search".equals(action)) {
            map.put("key_word", contentIdORKeyWord);
        } else {
            map.put("content_id", contentIdORKeyWord);
        }
        map.put("share_site_id", shareSiteId);
        map.put("isCollected", isCollected + "");
        map.put("url", url);
        map.put("topic_id", topic_id);
        map.put("appid", appId + "");
        // Here module is derived from appId, while trackAudio, trackVideo and trackDownload take
        // it from the caller.
        map.put("module", this.getModuleName(appId));

        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    public void trackDownload(Context context, String contentId, String fileId, String module, String title) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "download");
        map.put("content_id", contentId);
        map.put("file_id", fileId);
        map.put("module", module);
        map.put("title", title);
        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    public void trackList(Context context, String pageSource, String title) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "list");
        map.put("page_source", pageSource);
        map.put("title", title);
        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    public void trackPictureScale(Context context, String content_id, String title, int appId, String url) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "picture_scale");
        map.put("content_id", content_id);
        map.put("title", title);
        map.put("module", this.getModuleName(appId));
        map.put("appid", appId + "");
        map.put("url", url);

        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    /**
     * Records only the common fields plus the start action.
     */
    public void trackStart(Context context) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "start");

        pendingRecords.add(toJson(map));
        flush(context, false);
    }

    public void trackVideo(Context context, String contentId, String title, String share_site_id, String module, String url, String video_type, String video_watch_time, String video_play_rate, String video_buffer_count) {
        Map<String, String> map = addCommonFields(null, context);
        map.put("action", "video");
        map.put("content_id", contentId);
        map.put("title", title);
        map.put("share_site_id", share_site_id);
        map.put("module", module);
        map.put("url", url);
        map.put("video_type", video_type);
        map.put("video_watch_time", video_watch_time);
        map.put("video_play_rate", video_play_rate);
        map.put("video_buffer_count", video_buffer_count);
        pendingRecords.add(toJson(map));
        flush(context, false);

    }


    /**
     * Sends queued records as one batch. With isForceExit false, a call that finds nine queued
     * records returns at once, and the call after the tenth record is added sends all ten; with
     * true, any non-empty queue is sent.
     */
    public void flush(Context context, boolean isForceExit) {
        //非强制提交时，攒够10条才发送
        if (pendingRecords == null || pendingRecords.size() == 0 || (!isForceExit && pendingRecords.size() < 10)) {
            return;
        }
        final Params ajaxParams = new Params();
        //多条记录用 $drabetro$ 拼接后一次提交
        String content = "";
        // Records are joined with $drabetro$ between them and none after the last, so three
        // records give r1$drabetro$r2$drabetro$r3.
        for (int i = 0; i < pendingRecords.size(); i++) {
            if (i != pendingRecords.size() - 1) {
                content += pendingRecords.get(i) + "$drabetro$";
            } else {
                content += pendingRecords.get(i);
            }
        }

        Logger2.info("requestSendDataCollect", "行为 : content = " + content);

        // The queue is emptied before the request, so records added while it is in flight start a
        // new batch and the sent ones are not held for another attempt.
        pendingRecords.clear();
        ajaxParams.put("content", content);
        // The outcome is only logged; nothing is reported back to callers.
        ApiClient.getInstance().postRequest(logUrl, ajaxParams, String.class, new Subscriber<String>() {
            @Override
            public void onError(Throwable error) {
                Logger2.info("requestSendDataCollect", "onFailure error=" + error.getMessage());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String result) {
                Logger2.info("requestSendDataCollect", "onSuccess result=" + result);
            }
        });
    }


    /**
     * Maps a few app ids to module names; any other id, including 0, gives news.
     */
    public String getModuleName(int appId) {
        if (appId == -13) {
            return "scan";
        } else if (appId == -4) {
            return "consult";
        } else if (appId == 210) {
            return "broke";
        } else if (appId == -6) {
            return "tv_broadcast";
        } else if (appId == 700) {
            return "poa";
        } else if (appId == 308) {
            return "platform";
        } else {
            return "news";
        }

    }
}
