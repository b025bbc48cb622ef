// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): the layout, with the setters the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one scrolling view (its child in the layout file): pulled down at the top it refreshes, pulled up at
 * the bottom (or, with auto load more, scrolled to the bottom) it loads more; a header and a footer show
 * a spinner meanwhile.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int DURATION = 250;

    private final TextView headerView;
    private final TextView footerView;
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;
    private final LinearLayout header;
    private final LinearLayout footer;
    private final Scroller scroller;
    private final int touchSlop;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float lastY;
    private float downY;
    private int dragMode; // 0 none, 1 header, -1 footer

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadMore && canLoadMore() && content != null && !content.canScrollVertically(1)
                    && content.canScrollVertically(-1)) {
                startLoadMore(false);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView = hintView(context);
        footerView = hintView(context);
        header = bar(context, headerProgress, headerView);
        footer = bar(context, footerProgress, footerView);
        addView(header);
        addView(footer);
        setHeaderText("下拉可以刷新");
        setFooterText("上拉加载更多");
    }

    private TextView hintView(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xff999999);
        view.setPadding(dp(8), 0, 0, 0);
        return view;
    }

    private LinearLayout bar(Context context, ProgressBar progress, TextView hint) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, dp(14), 0, dp(14));
        progress.setVisibility(GONE);
        layout.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        layout.addView(hint);
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                break;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        header.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footer.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.getVisibility() != GONE) {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.getVisibility() != GONE) {
                child.layout(0, 0, width, height);
            }
        }
    }

    // ---- setters ----

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (listener != null && !enableLoadMore) {
            enableLoadMore = true;
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    /** Load more as soon as the list is scrolled to its end. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** The footer says there is no more, and load more stops. */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (loading) {
            finishLoadMore(true);
        }
        setFooterText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    /** Whether the content can be dragged past its ends without a refresh or load. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** Shows the header and refreshes. */
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(GONE);
            setHeaderText("下拉可以刷新");
            scrollBack();
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * The success flag is ignored in this stub, so a failed load ends like a successful one;
     * SmartRefreshLayout shows the footer's failure state when it is false.
     */
    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (loading) {
            loading = false;
            footerProgress.setVisibility(GONE);
            setFooterText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            scrollBack();
        }
        return this;
    }

    // ---- dragging ----

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !loading && !refreshing && loadMoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && dragMode == 0) {
                    if (dy > 0 && !content.canScrollVertically(-1) && (enableRefresh || enableOverScrollDrag) && !loading) {
                        dragMode = 1;
                    } else if (dy < 0 && !content.canScrollVertically(1) && (canLoadMore() || enableOverScrollDrag) && !refreshing) {
                        dragMode = -1;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    return false;
                }
                float dy = (event.getY() - lastY) * DRAG_RATE;
                lastY = event.getY();
                int newScroll = (int) (getScrollY() - dy);
                newScroll = dragMode == 1 ? Math.min(0, newScroll) : Math.max(0, newScroll);
                scrollTo(0, newScroll);
                if (dragMode == 1 && enableRefresh && !refreshing) {
                    setHeaderText(-getScrollY() > header.getMeasuredHeight() ? "释放立即刷新" : "下拉可以刷新");
                } else if (dragMode == -1 && canLoadMore()) {
                    setFooterText(getScrollY() > footer.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = 0;
                if (mode == 1 && enableRefresh && !refreshing && -getScrollY() > header.getMeasuredHeight()) {
                    startRefresh();
                } else if (mode == -1 && canLoadMore() && getScrollY() > footer.getMeasuredHeight()) {
                    startLoadMore(true);
                } else {
                    scrollBack();
                }
                return mode != 0;
            default:
                return dragMode != 0 || super.onTouchEvent(event);
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        setHeaderText("正在刷新…");
        smoothScrollTo(-header.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore(boolean dragged) {
        loading = true;
        footerProgress.setVisibility(VISIBLE);
        setFooterText("正在加载…");
        smoothScrollTo(footer.getMeasuredHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void scrollBack() {
        smoothScrollTo(refreshing ? -header.getMeasuredHeight() : loading ? footer.getMeasuredHeight() : 0);
    }

    private void smoothScrollTo(int y) {
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void setHeaderText(String text) {
        headerView.setText(text);
    }

    private void setFooterText(String text) {
        footerView.setText(text);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
