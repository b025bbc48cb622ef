package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 列表里的播放器：封面、中间播放键、底栏（时间、进度、全屏）、小播放键、加载中和底部细进度条
 */
public class ListIjkVideoView extends StandardIjkVideoView implements SeekBar.OnSeekBarChangeListener {

    protected View tinyStartBtn;
    protected View loadingView;
    protected ProgressBar bottomProgressBar;
    protected SeekBar seekBar;
    protected TextView currentTimeText;
    protected TextView totalTimeText;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == STATE_PLAYING) {
                hideNormalControlView();
                hideTinyControlView();
            }
        }
    };

    public ListIjkVideoView(Context context) {
        this(context, null);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_ijk_video_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tinyStartBtn = findViewById(R.id.tiny_video_start);
        loadingView = findViewById(R.id.video_loading);
        bottomProgressBar = (ProgressBar) findViewById(R.id.video_bottom_progress);
        seekBar = (SeekBar) findViewById(R.id.video_progress);
        currentTimeText = (TextView) findView(getCurrentTimeTextId());
        totalTimeText = (TextView) findView(getTotalTimeTextId());
        if (tinyStartBtn != null) tinyStartBtn.setOnClickListener(this);
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(this);
        setViewsVisible(VISIBLE, GONE, VISIBLE, INVISIBLE, GONE, VISIBLE, GONE);
    }

    protected int getCurrentTimeTextId() {
        return R.id.video_current;
    }

    protected int getTotalTimeTextId() {
        return R.id.video_total;
    }

    @Override
    protected int getSurfaceContainerId() {
        return R.id.surface_container;
    }

    @Override
    protected int getFullScreenBtnId() {
        return R.id.video_fullscreen;
    }

    @Override
    protected int getBackBtnId() {
        return R.id.video_back;
    }

    @Override
    protected int getPlayBtnId() {
        return R.id.video_start;
    }

    @Override
    protected int getVideoLockedBtnId() {
        return 0;
    }

    @Override
    protected int getReplayViewLayoutId() {
        return 0;
    }

    @Override
    protected int getReplayViewId() {
        return 0;
    }

    @Override
    protected int getHdBtnId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null && v == tinyStartBtn) handleStartBtnClick();
    }

    /** 顶栏、小播放键、播放键、底栏、底部进度条、封面、加载中的显隐 */
    protected void setViewsVisible(int status, int tiny, int start, int bottom, int lbar, int thumb, int loading) {
        if (topLayout != null) topLayout.setVisibility(status);
        if (tinyStartBtn != null) tinyStartBtn.setVisibility(tiny);
        if (startButton != null) startButton.setVisibility(start);
        if (bottomLayout != null) bottomLayout.setVisibility(bottom);
        if (bottomProgressBar != null) bottomProgressBar.setVisibility(lbar);
        if (thumbView != null) thumbView.setVisibility(keepThumbShow && thumb != VISIBLE ? VISIBLE : thumb);
        if (loadingView != null) loadingView.setVisibility(loading);
    }

    @Override
    protected void changeUIWithState(int state) {
        super.changeUIWithState(state);
        switch (state) {
            case STATE_NORMAL:
                setViewsVisible(VISIBLE, GONE, VISIBLE, INVISIBLE, GONE, VISIBLE, GONE);
                break;
            case STATE_PREPARING:
                setViewsVisible(INVISIBLE, GONE, INVISIBLE, INVISIBLE, GONE, VISIBLE, VISIBLE);
                break;
            case STATE_PLAYING:
                setViewsVisible(VISIBLE, GONE, VISIBLE, VISIBLE, GONE, INVISIBLE, GONE);
                changeMomentsStart();
                removeCallbacks(hideControls);
                postDelayed(hideControls, 2500);
                break;
            case STATE_PAUSE:
                changeUIWithPause();
                break;
            case STATE_COMPLETE:
                changeUIWithComplete();
                break;
            case STATE_BUFFERING_START:
                if (loadingView != null) loadingView.setVisibility(VISIBLE);
                break;
            case STATE_BUFFERING_END:
                if (loadingView != null) loadingView.setVisibility(GONE);
                break;
            case STATE_ERROR:
                setViewsVisible(VISIBLE, GONE, VISIBLE, INVISIBLE, GONE, VISIBLE, GONE);
                break;
            default:
                break;
        }
    }

    /** 开始播放时，子类可隐藏列表里的配图 */
    protected void changeMomentsStart() {
    }

    protected void changeUIWithPause() {
        removeCallbacks(hideControls);
        setViewsVisible(VISIBLE, GONE, VISIBLE, VISIBLE, GONE, INVISIBLE, GONE);
        setTinyPausedIcon();
    }

    protected void changeUIWithComplete() {
        setViewsVisible(VISIBLE, GONE, VISIBLE, INVISIBLE, GONE, VISIBLE, GONE);
        updateProgress();
    }

    protected void setTinyPausedIcon() {
        if (tinyStartBtn != null) tinyStartBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_tiny_play));
    }

    protected void setTinyPlayingIcon() {
        if (tinyStartBtn != null) tinyStartBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_tiny_pause));
    }

    @Override
    protected void surfaceContainerClick() {
        toggleNormalControlView();
    }

    @Override
    protected void surfaceContainerDoubleClick() {
        handleStartBtnClick();
    }

    /** 点画面时切换控制栏显隐 */
    protected void toggleNormalControlView() {
        if (mCurrentState == STATE_NORMAL || mCurrentState == STATE_ERROR) return;
        int v = bottomLayout != null && bottomLayout.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        if (bottomLayout != null) bottomLayout.setVisibility(v);
        if (topLayout != null) topLayout.setVisibility(v);
        if (startButton != null) startButton.setVisibility(v);
        if (bottomProgressBar != null) bottomProgressBar.setVisibility(v == VISIBLE ? GONE : VISIBLE);
        if (v == VISIBLE && mCurrentState == STATE_PLAYING) {
            removeCallbacks(hideControls);
            postDelayed(hideControls, 2500);
        }
    }

    @Override
    protected void hideNormalControlView() {
        if (startButton != null) startButton.setVisibility(INVISIBLE);
        if (bottomLayout != null) bottomLayout.setVisibility(INVISIBLE);
        if (topLayout != null) topLayout.setVisibility(INVISIBLE);
        if (bottomProgressBar != null) bottomProgressBar.setVisibility(VISIBLE);
    }

    @Override
    protected void hideTinyControlView() {
        if (tinyStartBtn != null) tinyStartBtn.setVisibility(GONE);
    }

    @Override
    protected void setPlayingIcon() {
        if (startButton != null) startButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_click_pause));
        setTinyPlayingIcon();
    }

    @Override
    protected void setPausedIcon() {
        if (startButton != null) startButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_click_play));
    }

    @Override
    protected void setFullScreenBtnZoomInIcon() {
        if (fullScreenBtn != null) fullScreenBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_shrink));
    }

    @Override
    protected void setFullScreenBtnZoomOutIcon() {
        if (fullScreenBtn != null) fullScreenBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_enlarge));
    }

    @Override
    protected void setBackBtnIcon() {
    }

    @Override
    protected void initHDPopupWindow() {
    }

    @Override
    protected void handleHDBtnClick() {
    }

    @Override
    protected void setBufferProgress(int progress) {
        if (seekBar != null) seekBar.setSecondaryProgress(progress);
        if (bottomProgressBar != null) bottomProgressBar.setSecondaryProgress(progress);
    }

    @Override
    protected void startProgressTimer() {
        removeCallbacks(progressTicker);
        post(progressTicker);
    }

    @Override
    protected void cancelProgressTimer() {
        removeCallbacks(progressTicker);
    }

    protected void updateProgress() {
        int duration = getDuration();
        int position = mCurrentState == STATE_COMPLETE ? duration : getCurrentPosition();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (seekBar != null) seekBar.setProgress(progress);
        if (bottomProgressBar != null) bottomProgressBar.setProgress(progress);
        if (currentTimeText != null) currentTimeText.setText(CTUtils.stringForTime(position));
        if (totalTimeText != null) totalTimeText.setText(CTUtils.stringForTime(duration));
    }

    @Override
    protected void resetProgressAndTime() {
        if (seekBar != null) seekBar.setProgress(0);
        if (bottomProgressBar != null) bottomProgressBar.setProgress(0);
        if (currentTimeText != null) currentTimeText.setText(CTUtils.stringForTime(0));
        if (totalTimeText != null) totalTimeText.setText(CTUtils.stringForTime(0));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) seekTo((int) ((long) getDuration() * progress / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(hideControls);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mCurrentState == STATE_PLAYING) postDelayed(hideControls, 2500);
    }
}
