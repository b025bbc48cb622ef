package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标准播放器：封面保留、全屏时隐藏状态栏并可横屏
 */
public abstract class StandardIjkVideoView extends BaseIjkVideoView {

    protected boolean keepThumbShow;

    public StandardIjkVideoView(Context context) {
        this(context, null);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 播放时仍显示封面 */
    public void setKeepThumbShow(boolean keepThumbShow) {
        this.keepThumbShow = keepThumbShow;
    }

    /** 全屏时是否转为横屏 */
    protected boolean isAutoFullScreenMode() {
        return true;
    }

    /** 恢复页面原来的屏幕方向 */
    public void releaseOrientation() {
        Activity activity = getActivity();
        if (activity != null && isAutoFullScreenMode()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void changeToFullScreen() {
        startWindowFullscreen(true, true, 0);
    }

    @Override
    protected void changeToNormalScreen() {
        Activity activity = getActivity();
        exitWindowFullscreen(activity == null ? 0 : activity.getResources().getDisplayMetrics().heightPixels);
    }

    public void startWindowFullscreen(boolean hideActionBar, boolean hideStatusBar, int peekHeight) {
        Activity activity = getActivity();
        if (activity == null) return;
        if (hideStatusBar) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (isAutoFullScreenMode()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.changeToFullScreen();
    }

    public void exitWindowFullscreen(int screenHeight) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            releaseOrientation();
        }
        super.changeToNormalScreen();
    }
}
