/*
 * Keeps one shared inline list player, one moments player and one floating tiny-window player, and
 * moves a reused player view into the container of whichever list item should play. Callers pass a
 * ListView or RecyclerView with an item position and container id; videoPlayer or
 * recyclerViewMomentsVideoPlayer finds the item view, detaches the player from its old parent,
 * attaches it, sets the path and starts it. Players and lists are held through weak references, so
 * each getter can return null. Starting an inline player closes the tiny window, and
 * tinyVideoPlayer tears down both inline players. setScreenParams must run before
 * changeVideoOffset or toggleComments, which scale or shift the moments player from those sizes.
 */
package com.zt.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class IjkVideoPlayerManager {

    /**
     * Screen sizes are set only by setScreenParams and stay zero until it is called.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Height left below a full-width 16:9 video, e.g. 1080x1920 gives 1920 - 1080*9/16 = 1920 -
     * 607 = 1313 with integer division.
     */
    private int peekHeight;
    private int statusBarHeight;
    /**
     * Chosen by the last recyclerViewMomentsVideoPlayer call; true means the moments player is
     * scaled, false means it is shifted up.
     */
    private boolean isVertical;

    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static IjkVideoPlayerManager instance;

    private WeakReference<ListView> listViewWeakReference;

    /**
     * Strong, public reference set only by the moments path and cleared in destory; the scroll
     * listener compares against the weak recyclerViewWeakReference instead.
     */
    public RecyclerView recyclerView;

    private WeakReference<RecyclerView> recyclerViewWeakReference;

    private WeakReference<ListIjkVideoView> videoViewWeakReference;

    private WeakReference<MomentsListVideoView> momentsVideoViewWeakReference;

    private WeakReference<NewsItemFloatVideo> floatVideoViewWeakReference;

    /**
     * Strong reference that keeps the floating player reachable for the delayed runnables in
     * tinyVideoPlayer; releaseTinyVideo nulls it so pending runnables do nothing.
     */
    private NewsItemFloatVideo floatVideo;

    private String adResource;
    private String adUrl;

    private int containerId;

    /**
     * Adapter position of the item hosting the player, -1 until a player is first attached; the
     * scroll listener compares it with the visible range.
     */
    public int currPos = -1;

    /**
     * Last scale applied to the moments player, 1 meaning full size; toggleComments uses it to
     * skip hiding when nothing is shrunk.
     */
    private float scale = 1.0f;

    /**
     * Exactly one of the two lists must be non-null, otherwise null is returned. For a ListView
     * the adapter position becomes a child index, e.g. position 5, one header and first visible 3
     * give child 3. A null result means the item is not laid out.
     */
    private View getChildViewAt(final ListView view, RecyclerView recyclerView, int currPos) {

        if(view == null && recyclerView != null) {
            // 获取recyclerView对应位置的视图
            return recyclerView.getLayoutManager().findViewByPosition(currPos);
        } else if (view != null && recyclerView == null) {

            int firstVisiblePosition = view.getFirstVisiblePosition();

            // 子视图下标需计入头部视图并扣除首个可见位置
            int childIndex = currPos + view.getHeaderViewsCount() - firstVisiblePosition;
            return view.getChildAt(childIndex);
        }
        return null;
    }

    /**
     * Prefers the ListView's context; recyclerView must be non-null when view is null.
     */
    private Context getContext(ListView view, RecyclerView recyclerView) {
        return view == null ? recyclerView.getContext() : view.getContext();
    }

    private NewsItemFloatVideo getCurrentFloatVideoView() {
        if (floatVideoViewWeakReference == null) {
            return null;
        }
        return floatVideoViewWeakReference.get();
    }

    public static IjkVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    /**
     * Posts the close event before dropping the references, and does nothing when no floating
     * player exists.
     */
    private void removeTinyVideo() {
        if (getCurrentFloatVideoView() != null){
            EBFloatVideoEntity bean = new EBFloatVideoEntity(1389);
            EventBus.getDefault().post(bean);
            releaseTinyVideo();
        }
    }

    /**
     * Expects slideOffset from 0 to 1 and ignores larger values. Vertical mode scales about the
     * top centre, e.g. screen 1920 with peek 1313 at offset 0.5 gives (607 + 656.5) / 1920 ≈
     * 0.658, down to 607 / 1920 at 1. Otherwise the player moves up by up to half of peekHeight,
     * 656.5 px at offset 1.
     */
    public void changeVideoOffset(float slideOffset) {
        MomentsListVideoView listVideoView = getCurrentMomentsVideoPlayer();
        if (listVideoView != null && listVideoView.getParent() != null) {
            if (slideOffset > 1f)
                return;
            if (isVertical) {
                float scaleY;
                float pivotX;

                pivotX = screenWidth / 2f;

                scaleY = (screenHeight - peekHeight + peekHeight * (1 - slideOffset)) / screenHeight;

                scale = scaleY;

                Log.d("changeVideoOffset", "changeVideoOffset: scale = " + scale);

                listVideoView.setScaleX(scale);
                listVideoView.setPivotX(pivotX);
                listVideoView.setPivotY(0);
                listVideoView.setScaleY(scale);
            } else {
                listVideoView.setY(-peekHeight / 2f * slideOffset);
            }
        }
    }

    /**
     * Releases and detaches both inline players before closing the tiny window; the ListView and
     * RecyclerView weak references are kept.
     */
    public void destory() {
        release();
        removeTinyVideo();
        videoViewWeakReference = null;
        momentsVideoViewWeakReference = null;
        floatVideoViewWeakReference = null;
        recyclerView = null;
    }

    public String getAdResource() {
        return adResource;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getCurrPos() {
        return currPos;
    }

    public MomentsListVideoView getCurrentMomentsVideoPlayer() {
        if (momentsVideoViewWeakReference == null) {
            return null;
        }
        return momentsVideoViewWeakReference.get();
    }

    /**
     * Returns 0 when there is no inline player.
     */
    public int getCurrentPosition() {
        ListIjkVideoView listVideoView = getCurrentVideoPlayer();
        if (listVideoView != null) {
            return listVideoView.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public ListIjkVideoView getCurrentVideoPlayer() {
        if (videoViewWeakReference == null) {
            return null;
        }
        return videoViewWeakReference.get();
    }

    public ListView getListView() {
        if (listViewWeakReference == null) {
            return null;
        }
        return listViewWeakReference.get();
    }

    public RecyclerView getRecyclerView() {
        if (recyclerViewWeakReference == null) {
            return null;
        }
        return recyclerViewWeakReference.get();
    }

    /**
     * Only the inline list player is checked, not the moments player.
     */
    public boolean isFullScreen() {
        BaseIjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null) {
            return videoView.isFullScreen;
        } else {
            return false;
        }
    }

    public void listVideoPlayer(ListView listview, int containerId, int currPos, String adVideoLocalUrl, String tempVideloUrl, String videoImgUrl, ImageLoader imageLoader, boolean isSlideVideo) {
        videoPlayer(listview, null, containerId, currPos, adVideoLocalUrl, tempVideloUrl, videoImgUrl, imageLoader, isSlideVideo);
    }

    /**
     * 返回键监听
     *
     * @return true full screen
     */
    public boolean onBackKeyPressed() {
        // Leaves full screen through the same handler as the full-screen button and consumes the
        // back press.
        BaseIjkVideoView videoPlayer = getCurrentVideoPlayer();
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen) {
                videoPlayer.handleFullScreenBtnClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Inline players are only paused, while the floating player is closed completely.
     */
    public void onPause() {
        IjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null) {
            videoView.pause();
        }

        IjkVideoView momentsView = getCurrentMomentsVideoPlayer();
        if (momentsView != null) {
            momentsView.pause();
        }

        if (getCurrentFloatVideoView() != null) {
            removeTinyVideo();
        }
    }

    /**
     * Reuses the existing moments player after onDestroy stops its previous video; a new one gets
     * the stored screen size. If the item view is not laid out or lacks the container, nothing is
     * attached and currPos stays unchanged, yet recyclerView and containerId are still stored.
     */
    public void recyclerViewMomentsVideoPlayer(RecyclerView recyclerView, int containerId, int currPos,
                                               String adVideoLocalUrl, String tempVideloUrl, String videoImgUrl,
                                               ImageLoader imageLoader, boolean isSlideVideo, ImageView news_item_pic, boolean isVertical) {
        if (recyclerView == null) {
            return;
        }

        // 释放tinyVideo
        removeTinyVideo();

        MomentsListVideoView momentsVideoView = getCurrentMomentsVideoPlayer();

        if (momentsVideoView == null) {
            momentsVideoView = new MomentsListVideoView(getContext(null, recyclerView));
            momentsVideoView.setScreenParams(screenWidth, screenHeight);
            momentsVideoViewWeakReference = new WeakReference<>(momentsVideoView);
        } else {
            momentsVideoView.onDestroy();
        }

        this.isVertical = isVertical;

        momentsVideoView.setNews_item_pic(news_item_pic);

        momentsVideoView.setKeepThumbShow(isSlideVideo);

        View itemView = getChildViewAt(null, recyclerView, currPos);
        ViewGroup parent = null;
        if (itemView != null) {
            parent = (ViewGroup) itemView.findViewById(containerId);
        }

        if (parent != null) {
            this.currPos = currPos;
            // Detaching nulls the weak reference, so it is created again a few lines below.
            removeMomentsPlayerFromParent();
            // Clears anything else left in the container, such as a previous player or
            // placeholder.
            parent.removeAllViews();
            parent.addView(momentsVideoView);
            momentsVideoViewWeakReference = new WeakReference<>(momentsVideoView);
            momentsVideoView.setVideoPath(adVideoLocalUrl);
            momentsVideoView.invalidate();
            if (videoImgUrl != null && videoImgUrl.length() > 0) {
                imageLoader.displayImage(videoImgUrl, momentsVideoView.thumbView);
            }
            // Started only after the path and thumbnail are set.
            momentsVideoView.handleStartBtnClick();
        }

        this.recyclerView = recyclerView;
        this.containerId = containerId;
    }

    public void recyclerViewVideoPlayer(RecyclerView recyclerView, int containerId, int currPos, String adVideoLocalUrl, String tempVideloUrl, String videoImgUrl, ImageLoader imageLoader, boolean isSlideVideo) {
        videoPlayer(null, recyclerView, containerId, currPos, adVideoLocalUrl, tempVideloUrl, videoImgUrl, imageLoader, isSlideVideo);
    }

    /**
     * 释放列表播放器与动态播放器，并将其移出父布局
     */
    public void release() {
        // Each player is destroyed, then detached; a player that was never attached keeps its
        // reference because removal only happens when it has a parent.
        StandardIjkVideoView videoPlayer = getCurrentVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
            videoPlayer.releaseOrientation();
        }
        removePlayerFromParent();

        StandardIjkVideoView momentsPlayer = getCurrentMomentsVideoPlayer();
        if (momentsPlayer != null) {
            momentsPlayer.onDestroy();
            momentsPlayer.releaseOrientation();
        }
        removeMomentsPlayerFromParent();
    }

    /**
     * Only drops the references without closing the window; removeTinyVideo posts the close event
     * first.
     */
    public void releaseTinyVideo() {
        floatVideo = null;
        floatVideoViewWeakReference = null;
    }

    public void removeMomentsPlayerFromParent() {
        FrameLayout view = getCurrentMomentsVideoPlayer();
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            momentsVideoViewWeakReference = null;
        }
    }

    public void removePlayerFromParent() {
        FrameLayout view = getCurrentVideoPlayer();
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            videoViewWeakReference = null;
        }
    }

    /**
     * peekHeight is derived here from a 16:9 video at full screen width.
     */
    public void setScreenParams(int screenWidth, int screenHeight, int statusBar) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.statusBarHeight = statusBar;
        peekHeight = screenHeight - screenWidth * 9 / 16;
    }

    public void setVideoAdContent(String adResource, String adUrl) {
        this.adResource = adResource;
        this.adUrl = adUrl;
    }

    /**
     * Both inline players are torn down first. An existing floating player is reused; a new one
     * gets the path and a visible close button. Already in tiny-window mode, only a different URL
     * swaps the path. Otherwise, on Android M and later without overlay permission,
     * showOverlayWindow runs and playback does not start; with permission, or on older versions,
     * the switch and start happen after 300 ms.
     */
    public void tinyVideoPlayer(String videoUrl, Context context) {
        if (getCurrentVideoPlayer() != null) {
            getCurrentVideoPlayer().onDestroy();
            getCurrentVideoPlayer().releaseOrientation();
            removePlayerFromParent();
        }

        if (getCurrentMomentsVideoPlayer() != null) {
            getCurrentMomentsVideoPlayer().onDestroy();
            getCurrentMomentsVideoPlayer().releaseOrientation();
            removeMomentsPlayerFromParent();
        }

        floatVideo = getCurrentFloatVideoView();

        if (floatVideo == null) {
            floatVideo = new NewsItemFloatVideo(context);
            floatVideoViewWeakReference = new WeakReference<>(floatVideo);
            floatVideo.setVideoPath(videoUrl);
            floatVideo.getTinyCloseBtnRight().setVisibility(View.VISIBLE);
        }

        if (floatVideo.isTinyWindow()) {
            // TextUtils.equals treats two nulls as equal, so a null URL on both sides changes
            // nothing.
            if (!TextUtils.equals(videoUrl, floatVideo.getVideoUrl())) {
                floatVideo.changeVideoPath(videoUrl, true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(floatVideo.getContext())) {
                    floatVideo.showOverlayWindow();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // floatVideo may have been cleared by releaseTinyVideo during the
                            // delay.
                            if (floatVideo != null) {
                                floatVideo.changeToTinyWindow();
                                floatVideo.handleStartBtnClick();
                            }
                        }
                    }, 300);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (floatVideo != null) {
                            floatVideo.changeToTinyWindow();
                            floatVideo.handleStartBtnClick();
                        }
                    }
                }, 300);
            }
        }
    }

    /**
     * Showing and hiding run in opposite directions as progress goes from 0 to 1. In vertical mode
     * showing scales from 1 at progress 0 to 607 / 1920 at 1 (sizes as in changeVideoOffset), and
     * hiding scales back from 607 / 1920 to 1. Hiding returns early when the player is already
     * full size or not moved.
     */
    public void toggleComments(boolean show, float progress) {
        MomentsListVideoView listVideoView = getCurrentMomentsVideoPlayer();
        if (listVideoView != null && listVideoView.getParent() != null) {
            if (isVertical) {

                float scaleY = 1f;
                float pivotX = screenWidth / 2f;

                int scropViewHeigth = screenHeight - peekHeight;
                if (show) {
                   scaleY  = (scropViewHeigth + peekHeight * (1 - progress)) / screenHeight;
                } else {
                    if (scale == 1) {
                        return;
                    }

                    scaleY  = (scropViewHeigth + peekHeight * progress) / screenHeight;
                }

                scale = scaleY;

                listVideoView.setScaleX(scale);
                listVideoView.setPivotX(pivotX);
                listVideoView.setPivotY(0);
                listVideoView.setScaleY(scale);
            } else {
                if (show) {
                    listVideoView.setY(-peekHeight / 2f * progress);
                } else {
                    if (listVideoView.getY() == 0) {
                        return;
                    }
                    listVideoView.setY(-peekHeight / 2f * (1 - progress));
                }
            }
            Log.d("toggleComments", "toggleComments: height = " + listVideoView.getHeight());
        }
    }

    /**
     * Needs at least one list; passing both finds no item view, so nothing is attached. The inline
     * player is created or stopped and reused, then placed in the item's container and started.
     */
    public void videoPlayer(ListView listview, RecyclerView recyclerView, int containerId, int currPos, String adVideoLocalUrl, String tempVideloUrl, String videoImgUrl, ImageLoader imageLoader, boolean isSlideVideo) {

        if(listview == null && recyclerView == null) {
            return;
        }

        // 释放tinyVideo
        removeTinyVideo();

        ListIjkVideoView listVideoView = getCurrentVideoPlayer();
        if (listVideoView == null) {
            listVideoView = new ListIjkVideoView(getContext(listview, recyclerView));
            videoViewWeakReference = new WeakReference<>(listVideoView);
        } else {
            listVideoView.onDestroy();
        }

        listVideoView.setKeepThumbShow(isSlideVideo);

        View itemView = getChildViewAt(listview, recyclerView, currPos);
        ViewGroup parent = null;
        if (itemView != null) {
            parent = (ViewGroup) itemView.findViewById(containerId);
        }

        if (parent != null) {
            this.currPos = currPos;
            removePlayerFromParent();
            parent.removeAllViews();
            parent.addView(listVideoView);
            videoViewWeakReference = new WeakReference<>(listVideoView);
            listVideoView.setVideoPath(adVideoLocalUrl);
            listVideoView.invalidate();
            if (videoImgUrl != null && videoImgUrl.length() > 0) {
                imageLoader.displayImage(videoImgUrl, listVideoView.thumbView);
            }
            listVideoView.handleStartBtnClick();
        }
        // Both weak references are replaced on every call, so after a ListView call
        // getRecyclerView returns null.
        listViewWeakReference = new WeakReference<>(listview);
        recyclerViewWeakReference = new WeakReference<>(recyclerView);
        this.containerId = containerId;
    }
}
