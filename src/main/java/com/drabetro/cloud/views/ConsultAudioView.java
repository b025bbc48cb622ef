package com.drabetro.cloud.views;

import android.content.Context;
import android.media.MediaPlayer;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.views.BrokenAudioView;

/**
 * An audio attachment of my consult question: plays through the player the list keeps (so leaving pauses it);
 * one still being transcoded (not success) cannot be played yet.
 */
public class ConsultAudioView extends BrokenAudioView {

    private final boolean success;
    private final int playtime;

    public ConsultAudioView(Context context, boolean success, int index, int playtime) {
        super(context);
        this.success = success;
        this.playtime = playtime;
        setTag(index);
        if (!success) {
            timeView.setText(R.string.consult_media_transcoding);
            setEnabled(false);
        }
    }

    public void bindPlayer(MediaPlayer player, String url) {
        usePlayer(player);
        if (success) {
            setAudioData(url, playtime);
        }
    }
}
