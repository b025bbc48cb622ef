package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 带控制界面的播放器基类：子类给出布局与各控件 id，以及各状态下的图标和显隐。
 * 封面、顶栏、底栏按固定 id（thumbView、topLayout、bottomLayout）查找。
 */
public abstract class BaseIjkVideoView extends IjkVideoView implements View.OnClickListener {

    /** 进入、退出全屏前后的回调（页面据此隐藏、恢复自己的控件） */
    public interface FullScreenListener {
        void beforeStartFullWindow();

        void afterStartFullWindow();

        void beforeExitFullWindow();

        void afterExitFullWindow();
    }

    public boolean isFullScreen;
    public ImageView thumbView;
    protected View startButton;
    protected View topLayout;
    protected View bottomLayout;
    protected ViewGroup surfaceContainer;
    protected View backBtn;
    protected View fullScreenBtn;
    protected View lockBtn;
    protected View hdBtn;
    protected View replayLayout;
    protected View replayView;
    protected int originWidth;
    protected int originHeight;

    private long lastSurfaceClick;
    private final Runnable singleClick = new Runnable() {
        @Override
        public void run() {
            surfaceContainerClick();
        }
    };
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private FullScreenListener fullScreenListener;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        initView();
    }

    protected void initView() {
        surfaceContainer = (ViewGroup) findView(getSurfaceContainerId());
        thumbView = (ImageView) findViewById(R.id.thumbView);
        topLayout = findViewById(R.id.topLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        startButton = findView(getPlayBtnId());
        fullScreenBtn = findView(getFullScreenBtnId());
        backBtn = findView(getBackBtnId());
        lockBtn = findView(getVideoLockedBtnId());
        hdBtn = findView(getHdBtnId());
        replayLayout = findView(getReplayViewLayoutId());
        replayView = findView(getReplayViewId());
        for (View v : new View[]{surfaceContainer, startButton, fullScreenBtn, backBtn, hdBtn, replayView}) {
            if (v != null) v.setOnClickListener(this);
        }
        if (backBtn != null) setBackBtnIcon();
        initHDPopupWindow();
    }

    public View findView(int id) {
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected ViewGroup getRenderContainer() {
        return surfaceContainer != null ? surfaceContainer : this;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v == startButton || (v == replayView && replayView != null)) {
            handleStartBtnClick();
        } else if (v == fullScreenBtn) {
            handleFullScreenBtnClick();
        } else if (v == backBtn) {
            if (isFullScreen) handleFullScreenBtnClick();
        } else if (v == hdBtn) {
            handleHDBtnClick();
        } else if (v == surfaceContainer) {
            long now = System.currentTimeMillis();
            if (now - lastSurfaceClick < 300) {
                removeCallbacks(singleClick);
                lastSurfaceClick = 0;
                surfaceContainerDoubleClick();
            } else {
                lastSurfaceClick = now;
                postDelayed(singleClick, 300);
            }
        }
    }

    /** 播放 / 暂停 / 重播 */
    public void handleStartBtnClick() {
        if (TextUtils.isEmpty(videoUrl)) return;
        switch (mCurrentState) {
            case STATE_NORMAL:
            case STATE_ERROR:
            case STATE_COMPLETE:
                prepareAndStart();
                break;
            case STATE_PLAYING:
            case STATE_BUFFERING_START:
            case STATE_BUFFERING_END:
                if (isPlaying()) pause();
                else start();
                break;
            case STATE_PREPARED:
            case STATE_PAUSE:
                start();
                break;
            default:
                break;
        }
    }

    public void setFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    /** 返回键：全屏时退出全屏，否则关闭所在页面 */
    public void onBackPressed() {
        if (isFullScreen) {
            changeToNormalScreen();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    public void handleFullScreenBtnClick() {
        if (isFullScreen) changeToNormalScreen();
        else changeToFullScreen();
    }

    protected Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 移到窗口内容区铺满显示 */
    protected void changeToFullScreen() {
        Activity activity = getActivity();
        if (activity == null || isFullScreen) return;
        if (fullScreenListener != null) fullScreenListener.beforeStartFullWindow();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalParams = getLayoutParams();
        if (normalParent != null) {
            normalIndex = normalParent.indexOfChild(this);
            normalParent.removeView(this);
        }
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isFullScreen = true;
        setFullScreenBtnZoomInIcon();
        if (fullScreenListener != null) fullScreenListener.afterStartFullWindow();
    }

    /** 回到原来的位置 */
    protected void changeToNormalScreen() {
        if (!isFullScreen) return;
        if (fullScreenListener != null) fullScreenListener.beforeExitFullWindow();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        normalParent = null;
        isFullScreen = false;
        setFullScreenBtnZoomOutIcon();
        if (fullScreenListener != null) fullScreenListener.afterExitFullWindow();
    }

    @Override
    protected void changeUIWithState(int state) {
        switch (state) {
            case STATE_PREPARING:
                if (replayLayout != null) replayLayout.setVisibility(GONE);
                break;
            case STATE_PLAYING:
                setPlayingIcon();
                startProgressTimer();
                break;
            case STATE_PAUSE:
                setPausedIcon();
                cancelProgressTimer();
                break;
            case STATE_COMPLETE:
                setPausedIcon();
                cancelProgressTimer();
                if (replayLayout != null) replayLayout.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
            case STATE_NORMAL:
                setPausedIcon();
                cancelProgressTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        super.onBufferingUpdate(mp, percent);
        setBufferProgress(percent);
    }

    @Override
    public void onDestroy() {
        cancelProgressTimer();
        super.onDestroy();
    }

    protected void startProgressTimer() {
    }

    protected void cancelProgressTimer() {
    }

    /** 进度与时间回到起点，子类按自己的控件实现 */
    protected void resetProgressAndTime() {
    }

    protected abstract int getLayoutId();

    protected abstract int getSurfaceContainerId();

    protected abstract int getFullScreenBtnId();

    protected abstract int getBackBtnId();

    protected abstract int getPlayBtnId();

    protected abstract int getVideoLockedBtnId();

    protected abstract int getReplayViewLayoutId();

    protected abstract int getReplayViewId();

    protected abstract int getHdBtnId();

    protected abstract void setBackBtnIcon();

    protected abstract void initHDPopupWindow();

    protected abstract void handleHDBtnClick();

    protected abstract void setPlayingIcon();

    protected abstract void setPausedIcon();

    protected abstract void setFullScreenBtnZoomInIcon();

    protected abstract void setFullScreenBtnZoomOutIcon();

    protected abstract void hideNormalControlView();

    protected abstract void hideTinyControlView();

    protected abstract void surfaceContainerClick();

    protected abstract void surfaceContainerDoubleClick();

    protected abstract void setBufferProgress(int progress);
}
