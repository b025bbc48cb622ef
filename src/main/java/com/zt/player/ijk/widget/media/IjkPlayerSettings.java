package com.zt.player.ijk.widget.media;

/**
 * 播放器渲染设置：用 SurfaceView 还是 TextureView 显示画面
 */
public class IjkPlayerSettings {
    private boolean enableSurfaceView = false;
    private boolean enableTextureView = true;

    public boolean getEnableSurfaceView() {
        return enableSurfaceView;
    }

    public void setEnableSurfaceView(boolean enable) {
        enableSurfaceView = enable;
    }

    public boolean getEnableTextureView() {
        return enableTextureView;
    }

    public void setEnableTextureView(boolean enable) {
        enableTextureView = enable;
    }
}
