package com.drabetro.cloud.cjy.live.chat;

/**
 * A message of a live room's websocket, posted on EventBus by LiveWebSocketService.
 */
public class LiveWebSocketEvent {
    private final String liveId;
    private final String shareSiteId;
    private final String message;

    public LiveWebSocketEvent(String liveId, String shareSiteId, String message) {
        this.liveId = liveId;
        this.shareSiteId = shareSiteId;
        this.message = message;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getShareSiteId() {
        return shareSiteId;
    }

    public String getMessage() {
        return message;
    }
}
