package com.drabetro.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator;
import com.drabetro.swipelistview.xlistview.listener.IXListViewListener;

/**
 * A ListView whose rows, swiped left, show a menu of buttons (made by a {@link SwipeMenuCreator}); pulled
 * down at its top it refreshes, and scrolled to its end it loads the next page (XListView style:
 * {@link IXListViewListener}, stopRefresh / stopLoadMore when the request is done).
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    private static final float PULL_RATE = 1.8f;

    private final LinearLayout headerView;
    private final View headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final ProgressBar headerProgress;
    private final LinearLayout footerView;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    private final Scroller headerScroller;
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private IXListViewListener listViewListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean hasMoreData = true;
    private int headerContentHeight;
    private float downX;
    private float downY;
    private float lastY = -1;
    private int touchMode; // 0 none, 1 swipe, 2 pull header
    private SwipeRow touchRow;
    private SwipeRow openRow;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerScroller = new Scroller(context);
        headerView = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, dp(12), 0, dp(12));
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        content.addView(headerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(dp(8), 0, 0, 0);
        headerHint = hint(context);
        headerTime = hint(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        headerTime.setVisibility(GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        content.addView(texts);
        headerContent = content;
        // Content sits at the bottom, so a growing header reveals it from below.
        headerView.setGravity(Gravity.BOTTOM);
        headerView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 hides the header; pulling and the scroller change this height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerHint.setText("下拉刷新");
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, dp(12), 0, dp(12));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(GONE);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerHint = hint(context);
        footerHint.setPadding(dp(8), 0, 0, 0);
        footerView.addView(footerHint);
        footerView.setVisibility(GONE);
        // Tapping the footer loads more, with the same checks as reaching the end.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The list listens to its own scrolling. A later setOnScrollListener call replaces this,
        // and loading at the end stops.
        super.setOnScrollListener(this);
    }

    private TextView hint(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xff999999);
        return view;
    }

    // ---- settings ----

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer shows only while loading more is enabled.
        footerView.setVisibility(enable ? VISIBLE : GONE);
        updateFooter();
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新：" + time);
        headerTime.setVisibility(VISIBLE);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(GONE);
            headerHint.setText("下拉刷新");
            animateHeaderTo(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            updateFooter();
        }
    }

    private void updateFooter() {
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
        footerHint.setText(loading ? "正在加载…" : hasMoreData ? "查看更多" : "没有更多数据了");
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are wrapped so each gets a menu; null clears the adapter.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    // ---- loading ----

    private void startLoadMore() {
        // Only one load at a time, none during a refresh, and none once there is no more data.
        if (!pullLoadEnable || !hasMoreData || loading || refreshing) {
            return;
        }
        loading = true;
        updateFooter();
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes header and footer. So the last position being visible when scrolling
        // stops means the footer is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    // ---- header ----

    private int headerHeight() {
        return headerView.getLayoutParams() == null ? 0 : headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = Math.max(0, height);
        headerView.setLayoutParams(params);
    }

    /**
     * Measured once with no limits, so it is the content's natural height whatever the header's
     * current height is. Later calls reuse the cached value.
     */
    private int refreshHeight() {
        if (headerContentHeight == 0) {
            headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerContentHeight = headerContent.getMeasuredHeight();
        }
        return headerContentHeight;
    }

    /**
     * Cancelling first makes the new animation start from the header's current height. Only Y is
     * used, as the height, over 250 ms.
     */
    private void animateHeaderTo(int height) {
        headerScroller.forceFinished(true);
        headerScroller.startScroll(0, headerHeight(), 0, height - headerHeight(), 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's height until the animation ends.
        if (headerScroller.computeScrollOffset()) {
            setHeaderHeight(headerScroller.getCurrY());
            postInvalidateOnAnimation();
        }
        super.computeScroll();
    }

    // ---- touches: swipe rows, pull the header ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handleDown(ev);
        }
        // Once a swipe or pull has started, moves are taken from the child views and go to
        // onTouchEvent.
        return super.onInterceptTouchEvent(ev) || touchMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchMode == 0) {
                    // A horizontal swipe needs to pass the touch slop and be more than twice the
                    // vertical move. So dx 30 with dy 10 swipes, but dy 20 does not.
                    if (touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                        touchMode = 1;
                        requestDisallowInterceptTouchEvent(true);
                        // The row now owns the gesture. A copied CANCEL ends the ListView's own
                        // press, long-press and scroll tracking for this touch.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (pullRefreshEnable && !refreshing && dy > touchSlop && getFirstVisiblePosition() == 0
                            && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop())) {
                        touchMode = 2;
                    }
                }
                if (touchMode == 1) {
                    // A left drag gives negative dx, so -dx is the scroll offset. An open row
                    // starts from menuWidth, so a right drag closes it. With a 200px menu,
                    // dragging an open row 50px right gives 150.
                    touchRow.swipe(-(int) dx + (touchRow == openRow ? touchRow.menuWidth() : 0));
                    return true;
                }
                if (touchMode == 2) {
                    // The header grows by the finger's move since the last event, divided by
                    // PULL_RATE. So 90px of drag adds 50px. Dragging up shrinks it;
                    // setHeaderHeight stops at 0.
                    setHeaderHeight(headerHeight() + (int) ((ev.getY() - lastY) / PULL_RATE));
                    headerHint.setText(headerHeight() > refreshHeight() ? "松开刷新" : "下拉刷新");
                    lastY = ev.getY();
                    // This keeps the list at its top while the header grows above the rows.
                    setSelection(0);
                    return true;
                }
                // lastY follows the finger before a pull starts too, so the first pulled move adds
                // only its own step, not the whole distance from the down point.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == 1) {
                    touchMode = 0;
                    if (touchRow.isMostlyOpen()) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    return true;
                }
                if (touchMode == 2) {
                    touchMode = 0;
                    if (headerHeight() > refreshHeight()) {
                        refreshing = true;
                        // A refresh starts from the first page again, so the footer offers loading
                        // more.
                        setHasMoreData(true);
                        headerProgress.setVisibility(VISIBLE);
                        headerHint.setText("正在刷新…");
                        // While refreshing, the header stays at its content height. stopRefresh
                        // animates it back to 0.
                        animateHeaderTo(refreshHeight());
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        animateHeaderTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Runs from both intercept and onTouchEvent for a down. A down on any other row closes the
     * open one.
     */
    private void handleDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastY = ev.getY();
        touchMode = 0;
        int position = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives a list position, but getChildAt takes an index among the visible
        // children.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        if (openRow != null && openRow != touchRow) {
            openRow.close();
            openRow = null;
        }
    }

    private int dp(float value) {
        // Rounded to the nearest pixel: 12dp at density 2.75 is 33 plus 0.5, giving 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Wraps each row of the adapter into a {@link SwipeRow} with the row's menu. */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A row is reused only if the adapter returned the same content view it was given.
            // Otherwise a new row gets a fresh menu from the creator.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), content, menu);
            }
            // Read by the menu buttons at click time, so clicks report the item the row shows now.
            row.position = position;
            // A recycled row may show another item now. It is closed and no longer counted as the
            // open row.
            row.close();
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** A row: the adapter's view, and its menu buttons to the right, shown by scrolling the row left. */
    private class SwipeRow extends FrameLayout {
        final View content;
        final LinearLayout menuView;
        final SwipeMenu menu;
        int position;

        SwipeRow(Context context, View content, final SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                        openRow = null;
                        if (menuItemClickListener != null) {
                            // position is the item's index in the adapter given to setAdapter, not
                            // counting the header.
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;
            // Content fills the row. The menu sits just past the right edge and shows only as
            // scrollX moves it in.
            content.layout(0, 0, width, height);
            // The menu is measured to exactly the sum of its item widths.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuView.layout(width, 0, width + menuWidth(), height);
        }

        void swipe(int offset) {
            // The offset is kept between 0 (closed) and menuWidth (fully open).
            scrollTo(Math.max(0, Math.min(menuWidth(), offset)), 0);
        }

        boolean isMostlyOpen() {
            // On release, a row past half the menu opens. With a 200px menu, 101 opens and 100
            // closes.
            return getScrollX() > menuWidth() / 2;
        }

        void open() {
            scrollTo(menuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }
    }
}
