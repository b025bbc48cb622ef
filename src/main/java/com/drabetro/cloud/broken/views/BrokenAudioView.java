package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

import java.io.IOException;

/**
 * An audio attachment of a tip-off or consult: a play / pause button and the length.
 * Tapping plays the audio from its URL (or file:// path); pause() stops it, e.g. when the page closes.
 */
public class BrokenAudioView extends LinearLayout implements View.OnClickListener {

    protected TextView playView;
    protected TextView timeView;
    protected String url;
    private MediaPlayer player;
    private boolean playing;
    private boolean prepared;
    private boolean preparing;

    public BrokenAudioView(Context context) {
        this(context, null);
    }

    public BrokenAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);
        playView = new TextView(context);
        playView.setText(R.string.broke_audio_play);
        playView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(playView);
        timeView = new TextView(context);
        timeView.setTextColor(getResources().getColor(R.color.color_999999));
        timeView.setPadding(padding, 0, padding, 0);
        addView(timeView);
        setOnClickListener(this);
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The audio's address and its length in seconds. */
    public void setAudioData(String url, int seconds) {
        this.url = url;
        // Shows the length with a trailing quote mark, e.g. 15 becomes 15".
        timeView.setText(seconds + "\"");
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        if (url == null) {
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
            }
            if (!prepared) {
                // A tap while preparing only marks playing; prepareAsync was already called, and
                // onPrepared starts the audio.
                if (preparing) {
                    setPlaying(true);
                    return;
                }
                player.setDataSource(url);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        setPlaying(false);
                    }
                });
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        preparing = false;
                        prepared = true;
                        // Checked so that a pause during preparing keeps the audio from starting
                        // once it is ready.
                        if (playing) {
                            mp.start();
                        }
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        release();
                        // Returning true marks the error handled, so MediaPlayer does not also
                        // call OnCompletion.
                        return true;
                    }
                });
                player.prepareAsync();
                preparing = true;
            } else {
                player.start();
            }
            // Set before onPrepared can run, so the prepared callback sees playing and starts the
            // audio.
            setPlaying(true);
        } catch (IOException | IllegalStateException e) {
            release();
        }
    }

    public void pause() {
        // MediaPlayer.pause is valid only once prepared; before that, clearing playing alone
        // cancels the start.
        if (player != null && playing && prepared) {
            player.pause();
        }
        setPlaying(false);
    }

    public void release() {
        if (player != null) {
            player.release();
            // Dropped so the next play() builds a new player and prepares it again.
            player = null;
        }
        prepared = false;
        preparing = false;
        setPlaying(false);
    }

    /** Plays through this player, which the page keeps to pause it. */
    protected void usePlayer(MediaPlayer player) {
        // Clears the flags, so play() sets the url on the given player and prepares it anew.
        release();
        this.player = player;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playView.setText(playing ? R.string.broke_audio_pause : R.string.broke_audio_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player when the view leaves the window; a later tap builds a new one.
        release();
    }
}
