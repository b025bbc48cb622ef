package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.player.ListIjkVideoView;

/** The TV/radio channel player: a list player whose stream can be switched while it plays (the channel's control url). */
public class TvPlayerView extends ListIjkVideoView {

    public TvPlayerView(Context context) {
        super(context);
    }

    public TvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    public void changeVideoPath(String url) {
        changeVideoPath(url, true);
    }

    /** Switches to url; plays it at once when autoPlay, else keeps it for the next start. */
    public void changeVideoPath(String url, boolean autoPlay) {
        onDestroy();
        setVideoPath(url);
        if (autoPlay) {
            prepareAndStart();
        }
    }
}
