package com.drabetro.cloud.cjy.live.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drabetro.cloud.utils.Logger2;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps a live room's websocket open (extras liveId, siteId) and posts each message on EventBus as a
 * LiveWebSocketEvent: barrages, comments (notice commentNotice) and stream refresh notices.
 * The socket is on the CMS host (the setting cms.socket.url, else cms.api.url), path live/socket.
 */
public class LiveWebSocketService extends Service {
    public static final String LIVE_STREAM_REFRESH = "live_stream_refresh";
    public static final String commentNotice = "live_comment";

    private OkHttpClient client;
    private WebSocket webSocket;

    public static String getLiveStreamRefresh() {
        return LIVE_STREAM_REFRESH;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            connect(intent.getStringExtra("liveId"), intent.getStringExtra("siteId"));
        }
        return START_NOT_STICKY;
    }

    private void connect(final String liveId, String siteId) {
        close();
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        final String shareSiteId = TextUtils.isEmpty(siteId) ? "10167" : siteId;
        String base = System.getProperty("cms.socket.url", System.getProperty("cms.api.url", "https://m-api.media.example/v2/"));
        String url = base + "live/socket?liveid=" + liveId + "&siteid=" + shareSiteId;
        if (client == null) {
            client = new OkHttpClient();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        EventBus.getDefault().post(new LiveWebSocketEvent(liveId, shareSiteId, text));
                    }

                    @Override
                    public void onFailure(WebSocket socket, Throwable t, Response response) {
                        Logger2.debug("LiveWebSocket", "failure:" + t.getMessage());
                    }
                });
    }

    private void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }
}
