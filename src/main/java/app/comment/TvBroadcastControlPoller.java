/*
 * Polls a control URL for one TV broadcast every five seconds while its play_control is 1, and
 * points the player at that URL when it differs from the current video URL. One call to
 * requestControlUrl starts a loop, because both request callbacks reschedule through the Handler.
 * stopPolling ends it by clearing the item, dropping queued polls and cancelling the pending
 * request.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;

import com.drabetro.cloud.entities.TvBroadcastControlEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.TvPlayerView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;

public class TvBroadcastControlPoller {
    private Context context;
    private TvBroadcastItemEntity broadcastItem;
    private TvPlayerView playerView;
    private Handler handler;
    private OpenCmsClient requestClient;

    /**
     * One reused Runnable, so removeCallbacks can find and drop an earlier queued poll.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestControlUrl();
        }
    };

    public TvBroadcastControlPoller(Context context, TvPlayerView playerView, TvBroadcastItemEntity broadcastItem) {
        // The no-argument Handler binds to the constructing thread's Looper, so polls run on that
        // thread.
        handler = new Handler();
        this.context = context;
        this.playerView = playerView;
        this.broadcastItem = broadcastItem;
    }

    private void scheduleNextPoll() {
        if (broadcastItem != null && broadcastItem.getPlay_control() == 1) {
            // Removing before posting keeps at most one delayed poll queued, even if
            // requestControlUrl is also called directly.
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, 5 * 1000);
        }
    }

    public void stopPolling() {
        // A null item makes later requestControlUrl and scheduleNextPoll calls return without
        // doing anything.
        broadcastItem = null;
        handler.removeCallbacksAndMessages(null);
        if (requestClient != null) {
            requestClient.cancelRequests();
        }
    }

    public void requestControlUrl() {
        if (broadcastItem == null || playerView == null) return;
        if (broadcastItem.getPlay_control() != 1) return;
        int id = broadcastItem.getId();
        // The client is kept so stopPolling can cancel this request.
        requestClient = CTMediaCloudRequest.getInstance().requestTvBroadcastControlUrl(id, TvBroadcastControlEntity.class, new CmsBackgroundSubscriber<TvBroadcastControlEntity>(context) {
            @Override
            public void onSuccess(TvBroadcastControlEntity controlEntity) {
                if (controlEntity != null && controlEntity.getControl_url() != null) {
                    // An unchanged URL leaves playback alone, so repeated identical responses
                    // cause no reload.
                    if (playerView != null && !controlEntity.getControl_url().equals(playerView.getVideoUrl())) {
                        //非回播
                        if (!broadcastItem.isPlayBack() && playerView != null) {
                            broadcastItem.setControl_url(controlEntity.getControl_url());
                            broadcastItem.setControled(true);
                            // A player that is playing or preparing gets the one-argument switch;
                            // otherwise the overload with false is used.
                            if (playerView.isPlaying() || playerView.isPreparing()) {
                                playerView.changeVideoPath(controlEntity.getControl_url());
                            } else {
                                playerView.changeVideoPath(controlEntity.getControl_url(), false);
                            }
                        }
                    }
                }
                // Rescheduling runs whether or not the URL changed.
                scheduleNextPoll();
            }

            @Override
            public void onFailure(String error) {
                // A failed request still schedules the next poll, so errors do not end the loop.
                scheduleNextPoll();
            }
        });
    }
}
