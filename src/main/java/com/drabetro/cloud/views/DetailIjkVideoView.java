package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.player.ListIjkVideoView;
import com.zt.player.R;

/**
 * The player at the top of a detail or special page: the list player (cover, play button, bottom bar),
 * with the ids of its full-screen button and top bar and its play state open to the page holding it.
 */
public class DetailIjkVideoView extends ListIjkVideoView {

    public DetailIjkVideoView(Context context) {
        super(context);
    }

    public DetailIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getFullScreenBtnId() {
        return super.getFullScreenBtnId();
    }

    public int getTopLayoutId() {
        return R.id.topLayout;
    }

    public int getCurrentState() {
        return mCurrentState;
    }
}
