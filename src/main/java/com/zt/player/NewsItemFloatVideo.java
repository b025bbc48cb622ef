package com.zt.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮小窗播放器：离开新闻页后在系统悬浮窗里继续播放，右上角可关闭
 */
public class NewsItemFloatVideo extends ListIjkVideoView {

    private View tinyCloseBtnRight;
    private boolean tinyWindow;

    public NewsItemFloatVideo(Context context) {
        this(context, null);
    }

    public NewsItemFloatVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemFloatVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_item_float_video_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tinyCloseBtnRight = findViewById(R.id.tiny_close_right);
        if (tinyCloseBtnRight != null) tinyCloseBtnRight.setOnClickListener(this);
    }

    public View getTinyCloseBtnRight() {
        return tinyCloseBtnRight;
    }

    public boolean isTinyWindow() {
        return tinyWindow;
    }

    /** 换一个视频；autoPlay 为 true 时立即播放 */
    public void changeVideoPath(String url, boolean autoPlay) {
        onDestroy();
        setVideoPath(url);
        if (autoPlay) handleStartBtnClick();
    }

    /** 没有悬浮窗权限时打开系统的授权页 */
    public void showOverlayWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /** 以系统悬浮窗显示在右下角 */
    public void changeToTinyWindow() {
        if (tinyWindow) return;
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        wm.addView(this, lp);
        tinyWindow = true;
    }

    private void removeTinyWindow() {
        if (!tinyWindow) return;
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(this);
        tinyWindow = false;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == tinyCloseBtnRight) {
            onDestroy();
            removeTinyWindow();
            IjkVideoPlayerManager.getInstance().releaseTinyVideo();
            return;
        }
        super.onClick(v);
    }
}
