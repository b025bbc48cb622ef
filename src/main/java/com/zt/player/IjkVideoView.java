package com.zt.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器视图：持有 ijk 播放器，管理播放状态并把画面渲染到 getRenderContainer()。
 * 状态：-1 出错，0 初始，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完成，6 缓冲开始，7 缓冲结束。
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_COMPLETE = 5;
    public static final int STATE_BUFFERING_START = 6;
    public static final int STATE_BUFFERING_END = 7;

    protected IMediaPlayer mediaPlayer;
    protected String videoUrl;
    public int mCurrentState = STATE_NORMAL;
    protected int bufferedPercentage;
    protected View renderView;
    private Surface surface;
    private IMediaPlayer.OnCompletionListener completionListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        videoUrl = path;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    protected IjkPlayerSettings getSettings() {
        return new IjkPlayerSettings();
    }

    /** 画面所在的容器 */
    protected ViewGroup getRenderContainer() {
        return this;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /** 新建播放器并异步准备，准备好后自动开始 */
    public void prepareAndStart() {
        if (TextUtils.isEmpty(videoUrl)) return;
        releasePlayer();
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        mediaPlayer = player;
        addRenderView();
        try {
            player.setDataSource(getContext(), Uri.parse(videoUrl), null);
            player.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void addRenderView() {
        removeRenderView();
        ViewGroup container = getRenderContainer();
        if (getSettings().getEnableSurfaceView()) {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mediaPlayer != null) mediaPlayer.setDisplay(null);
                }
            });
            renderView = view;
        } else {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (mediaPlayer != null) mediaPlayer.setSurface(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) mediaPlayer.setSurface(null);
                    if (surface != null) surface.release();
                    surface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = view;
        }
        container.addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void removeRenderView() {
        if (renderView != null && renderView.getParent() != null) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        renderView = null;
    }

    public void start() {
        if (mediaPlayer != null && (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PAUSE
                || mCurrentState == STATE_BUFFERING_END)) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && mCurrentState >= STATE_PREPARED) mediaPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getDuration() {
        return mediaPlayer != null && mCurrentState >= STATE_PREPARED ? (int) mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && mCurrentState >= STATE_PREPARED ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            IMediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
        bufferedPercentage = 0;
        removeRenderView();
    }

    /** 停止并释放播放器，界面回到初始状态 */
    public void onDestroy() {
        releasePlayer();
        setState(STATE_NORMAL);
    }

    /** 同 onDestroy()，clearVideoUrl 为 true 时一并清掉视频地址 */
    public void onDestroy(boolean clearVideoUrl) {
        onDestroy();
        if (clearVideoUrl) videoUrl = null;
    }

    /** 页面销毁时释放播放器 */
    public void release(boolean clearVideoUrl) {
        onDestroy(clearVideoUrl);
    }

    protected void setState(int state) {
        mCurrentState = state;
        changeUIWithState(state);
    }

    /** 状态改变时更新界面，子类实现 */
    protected void changeUIWithState(int state) {
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        setState(STATE_PREPARED);
        start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setState(STATE_COMPLETE);
        if (completionListener != null) completionListener.onCompletion(mp);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            changeUIWithState(STATE_BUFFERING_START);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            changeUIWithState(STATE_BUFFERING_END);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferedPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
    }
}
