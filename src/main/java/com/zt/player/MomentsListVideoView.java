/*
 * Shows a list-item video player with an optional cover image and an image ad overlay, and
 * switches its controls between inline and fullscreen layouts. When the player state reaches 4,
 * the ad image is loaded through ImageLoader with this view as the listener. The load callbacks
 * then show or hide `rela_ad` and size the thumbnail from `screenWidth`. Callers must supply the
 * cover view through `setNews_item_pic` and the screen size through `setScreenParams` before these
 * paths run. Taps on the surface, ad close button and ad thumbnail all pass through `onClick`.
 * Entering and leaving fullscreen swap the time labels and exit button against the bottom shadow.
 */
package com.zt.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MomentsListVideoView extends ListIjkVideoView implements ImageLoadingListener {

    private boolean isVertical;
    /**
     * Stays 0 until `setScreenParams` is called; `onLoadingComplete` multiplies it, so a 0 here
     * gives the ad thumbnail a width of 0.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageView news_item_pic;

    private FrameLayout rela_ad;
    private ImageView ad_close;
    private ImageView ad_thumb;

    private View bottom_shadow;

    public MomentsListVideoView(Context context) {
        this(context, null);
    }

    public MomentsListVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the cover image 200 ms later; `new Handler()` posts to the looper of the calling
     * thread. Does nothing if no cover view was set.
     */
    @Override
    protected void changeMomentsStart() {
        if (news_item_pic != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    news_item_pic.setVisibility(GONE);
                }
            }, 200);
        }
    }

    @Override
    protected void changeUIWithState(int state) {
        super.changeUIWithState(state);
        // State -1 hides the cover the same way `changeMomentsStart` does.
        if (state == -1) {
            if (news_item_pic != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        news_item_pic.setVisibility(GONE);
                    }
                }, 200);
            }
        }

        // State 4 loads the ad only when the manager has a non-empty resource, and the load
        // callbacks decide visibility. Any other state hides the overlay, so it can only stay up
        // while the state is 4.
        if (state == 4) {
            startButton.setVisibility(VISIBLE);
            String adResource = IjkVideoPlayerManager.getInstance().getAdResource();
            if (!TextUtils.isEmpty(adResource)) {
                ImageLoader.getInstance().displayImage(adResource, ad_thumb, this);
            }
        } else {
            rela_ad.setVisibility(GONE);
        }
    }

    @Override
    public void exitWindowFullscreen(int screenHeight) {
        super.exitWindowFullscreen(screenHeight);

        // Inline mode hides the time labels and exit button and shows the shadow;
        // `startWindowFullscreen` reverses each of these.
        findView(getCurrentTimeTextId()).setVisibility(GONE);
        findView(getTotalTimeTextId()).setVisibility(GONE);
        findView(getFullScreenBtnId()).setVisibility(GONE);

        bottom_shadow.setVisibility(VISIBLE);
    }

    @Override
    public int getFullScreenBtnId() {
        return R.id.exit_full;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_list_video_layout;
    }

    @Override
    protected void hideNormalControlView() {
        // Outside fullscreen the top and bottom bars are left as they are, and only the start
        // button is hidden.
        startButton.setVisibility(View.INVISIBLE);
        if (isFullScreen) {
            bottomLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isAutoFullScreenMode() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        rela_ad = (FrameLayout) findView(R.id.rela_ad);
        ad_close = (ImageView) findView(R.id.iv_ad_close);
        ad_thumb = (ImageView) findView(R.id.iv_ad_thumb);
        bottom_shadow = findView(R.id.bottom_shadow);
        // Both ad views send their clicks to this view's `onClick`.
        ad_close.setOnClickListener(this);
        ad_thumb.setOnClickListener(this);

        // The time labels start hidden because the view starts inline.
        findView(getCurrentTimeTextId()).setVisibility(GONE);
        findView(getTotalTimeTextId()).setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.surface_container) {
            // A single tap toggles playback only inline and while no ad is shown. In fullscreen,
            // `surfaceContainerDoubleClick` handles it instead.
            if (rela_ad.getVisibility() == VISIBLE || isFullScreen)
                return;
            handleStartBtnClick();
        } else if (v.getId() == R.id.iv_ad_close) {
            rela_ad.setVisibility(GONE);
        } else if (v.getId() == R.id.iv_ad_thumb) {
            // An empty ad URL is ignored. Otherwise an ACTION_VIEW intent is started from this
            // view's context.
            String adUrl = IjkVideoPlayerManager.getInstance().getAdUrl();
            if (TextUtils.isEmpty(adUrl)) {
                return;
            } else {
                Uri uri = Uri.parse(adUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        rela_ad.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = ad_thumb.getLayoutParams();
        // A portrait image gets 58% of the screen width and a landscape one 67%. For example, with
        // a width of 1080 the cast truncates 626.4 to 626 and 723.6 to 723. The height param is
        // left unchanged.
        if (loadedImage.getHeight() > loadedImage.getWidth()) {//竖版
            params.width = (int) (screenWidth * 0.58);
        } else {//横版
            params.width = (int) (screenWidth * 0.67);
        }
        ad_thumb.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load keeps the overlay hidden, so no empty frame is shown.
        rela_ad.setVisibility(GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * Empty, so the fullscreen button icon never changes.
     */
    @Override
    protected void setFullScreenBtnZoomInIcon() {

    }

    @Override
    protected void setFullScreenBtnZoomOutIcon() {

    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void setNews_item_pic(ImageView news_item_pic) {
        this.news_item_pic = news_item_pic;
    }

    @Override
    protected void setPausedIcon() {
        startButton.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.moments_icon_pause));
    }

    @Override
    public void setPlayingIcon() {
        startButton.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.moments_icon_play));
        // The start button is visible after this only in fullscreen; inline it shows again through
        // `toggleNormalControlView`.
        startButton.setVisibility(isFullScreen ? VISIBLE : INVISIBLE);
    }

    public void setScreenParams(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void startWindowFullscreen(boolean hideActionBar, boolean hideStatusBar, int peekHeight) {
        super.startWindowFullscreen(hideActionBar, hideStatusBar, peekHeight);
        findView(getCurrentTimeTextId()).setVisibility(VISIBLE);
        findView(getTotalTimeTextId()).setVisibility(VISIBLE);
        findView(getFullScreenBtnId()).setVisibility(VISIBLE);
        bottom_shadow.setVisibility(GONE);
    }

    @Override
    protected void surfaceContainerDoubleClick() {
        // A double tap acts only in fullscreen with no ad shown, which is the reverse of the
        // single-tap rule in `onClick`.
        if (!isFullScreen || rela_ad.getVisibility() == VISIBLE)
            return;
        handleStartBtnClick();
    }

    @Override
    protected void toggleNormalControlView() {
        // The bars toggle only in fullscreen and when the state is neither -1 nor 0. The start
        // button toggles in every case.
        if (mCurrentState != -1 && mCurrentState != 0 && isFullScreen) {
            bottomLayout.setVisibility(bottomLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
            topLayout.setVisibility(topLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
        startButton.setVisibility(startButton.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
