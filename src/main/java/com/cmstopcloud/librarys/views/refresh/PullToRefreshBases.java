package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list that refreshes when pulled down at its top, and loads the next page when pulled up at its bottom
 * (pull load) or when scrolled to its end (scroll load, with a footer inside the list).
 * The owner hears {@link OnRefreshListener} and calls onPullDownRefreshComplete / onPullUpRefreshComplete
 * when its request is done.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    private static final float OFFSET_RATIO = 2.5f;
    private static final int SCROLL_DURATION = 150;

    protected T mRefreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /** The footer shown at the end of the list while scroll load is on. */
    protected final LoadingLayout scrollFooterLayout;
    private final Scroller scroller;
    private final int touchSlop;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean hasMoreData = true;
    private boolean pullDownRefreshing;
    private boolean pullUpRefreshing;
    private int headerHeight;
    private int footerHeight;
    private float lastMotionY = -1;
    private boolean pullingDown;
    private boolean pullingUp;

    public PullToRefreshBases(Context context) {
        this(context, null);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        scrollFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hideLoadingLayouts();
    }

    /** Makes the scrolling view this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the scroll-load footer at the end of the list, or takes it out. */
    protected abstract void setScrollFooterShown(boolean shown);

    /** Whether the list shows its first row at the top: a pull down there refreshes. */
    protected boolean isReadyForPullDown() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** Whether the list shows its end: a pull up (or, with scroll load, reaching it) loads more. */
    protected boolean isReadyForPullUp() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && !scrollLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        if (scrollLoadEnabled == enabled) {
            return;
        }
        scrollLoadEnabled = enabled;
        setScrollFooterShown(enabled);
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    /** Whether there is a next page; without one the footer says so and loading stops. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        LoadingLayout.State state = hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA;
        scrollFooterLayout.setState(state);
        footerLayout.setState(state);
    }

    public void setFooterBackgroundColor(int color) {
        scrollFooterLayout.setBackgroundColor(color);
        footerLayout.setBackgroundColor(color);
    }

    public boolean isPullRefreshing() {
        return pullDownRefreshing;
    }

    public boolean isPullLoading() {
        return pullUpRefreshing;
    }

    /** Starts a refresh as if pulled down: the header shows its spinner and the listener is told. */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (headerHeight == 0) {
                    measureLoadingLayouts();
                }
                startRefreshing(smoothScroll ? SCROLL_DURATION : 0);
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        if (pullDownRefreshing) {
            pullDownRefreshing = false;
            headerLayout.setState(LoadingLayout.State.RESET);
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    public void onPullUpRefreshComplete() {
        if (pullUpRefreshing) {
            pullUpRefreshing = false;
            LoadingLayout.State state = hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA;
            footerLayout.setState(state);
            scrollFooterLayout.setState(state);
            if (getScrollY() > 0) {
                smoothScrollTo(0, SCROLL_DURATION);
            }
        }
    }

    /** Subclasses call this when the list has scrolled: at its end, scroll load asks for the next page. */
    protected void onListScrolled() {
        if (scrollLoadEnabled && hasMoreData && !pullUpRefreshing && !pullDownRefreshing && isReadyForPullUp()) {
            pullUpRefreshing = true;
            scrollFooterLayout.setState(LoadingLayout.State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureLoadingLayouts();
    }

    private void measureLoadingLayouts() {
        int header = headerLayout.getContentSize();
        int footer = footerLayout.getContentSize();
        if (header != headerHeight || footer != footerHeight) {
            headerHeight = header;
            footerHeight = footer;
            hideLoadingLayouts();
        }
    }

    private void hideLoadingLayouts() {
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled && !isPullLoadEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                if (Math.abs(deltaY) > touchSlop || getScrollY() != 0) {
                    if (pullRefreshEnabled && !pullUpRefreshing && isReadyForPullDown() && (deltaY > 0 || getScrollY() < 0)) {
                        pullingDown = true;
                    } else if (isPullLoadEnabled() && hasMoreData && !pullDownRefreshing && isReadyForPullUp()
                            && (deltaY < 0 || getScrollY() > 0)) {
                        pullingUp = true;
                    }
                    if (pullingDown || pullingUp) {
                        lastMotionY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        return pullingDown || pullingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                return pullingDown || pullingUp;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                if (pullingDown) {
                    pullHeader(deltaY / OFFSET_RATIO);
                    return true;
                }
                if (pullingUp) {
                    pullFooter(deltaY / OFFSET_RATIO);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    pullingDown = false;
                    if (headerLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing(SCROLL_DURATION);
                    } else {
                        smoothScrollTo(pullDownRefreshing ? -headerHeight : 0, SCROLL_DURATION);
                    }
                    return true;
                }
                if (pullingUp) {
                    pullingUp = false;
                    if (footerLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else {
                        smoothScrollTo(pullUpRefreshing ? footerHeight : 0, SCROLL_DURATION);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullHeader(float delta) {
        int scrollY = getScrollY();
        if (delta < 0 && scrollY - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        if (!pullDownRefreshing) {
            headerLayout.setState(-getScrollY() > headerHeight
                    ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void pullFooter(float delta) {
        int scrollY = getScrollY();
        if (delta > 0 && scrollY - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        if (!pullUpRefreshing) {
            footerLayout.setState(getScrollY() > footerHeight
                    ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void startRefreshing(int duration) {
        if (pullDownRefreshing) {
            return;
        }
        pullDownRefreshing = true;
        setHasMoreData(true);
        headerLayout.setState(LoadingLayout.State.REFRESHING);
        smoothScrollTo(-headerHeight, duration);
        if (refreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullDownToRefresh(PullToRefreshBases.this);
                }
            }, duration);
        }
    }

    private void startLoading() {
        if (pullUpRefreshing) {
            return;
        }
        pullUpRefreshing = true;
        footerLayout.setState(LoadingLayout.State.REFRESHING);
        smoothScrollTo(footerHeight, SCROLL_DURATION);
        if (refreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullUpToRefresh(PullToRefreshBases.this);
                }
            }, SCROLL_DURATION);
        }
    }

    private void smoothScrollTo(int y, int duration) {
        scroller.forceFinished(true);
        if (duration <= 0) {
            scrollTo(0, y);
            return;
        }
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
