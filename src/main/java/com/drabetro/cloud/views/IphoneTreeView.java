package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/** An ExpandableListView whose current group's header stays pinned at the top and is pushed up by the next group. */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
    private static final int MAX_ALPHA = 255;
    private TreeHeaderAdapter headerAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public interface TreeHeaderAdapter {
        int HEADER_GONE = 0;
        int HEADER_VISIBLE = 1;
        int HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void updateGroupHeader(View header, int groupPosition, int childPosition, int alpha);

        void setPosition(int groupPosition, int state);

        int getMappedPosition(int groupPosition);
    }

    public IphoneTreeView(Context context) {
        this(context, null);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        headerAdapter = adapter instanceof TreeHeaderAdapter ? (TreeHeaderAdapter) adapter : null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (headerAdapter == null) {
            return false;
        }
        if (headerAdapter.getMappedPosition(groupPosition) == 0) {
            headerAdapter.setPosition(groupPosition, 1);
            parent.expandGroup(groupPosition);
            parent.setSelectedGroup(groupPosition);
        } else {
            headerAdapter.setPosition(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    private void updateHeader(int firstVisiblePosition) {
        if (headerView == null || headerAdapter == null || getChildCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        int state = group < 0 ? TreeHeaderAdapter.HEADER_GONE : headerAdapter.getHeaderState(group, child);
        int y = 0;
        int alpha = MAX_ALPHA;
        if (state == TreeHeaderAdapter.HEADER_PUSHED_UP) {
            int bottom = getChildAt(0).getBottom();
            if (bottom < headerHeight && headerHeight > 0) {
                y = bottom - headerHeight;
                alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
            }
        }
        headerVisible = state != TreeHeaderAdapter.HEADER_GONE;
        if (headerVisible) {
            headerAdapter.updateGroupHeader(headerView, group, child, alpha);
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, headerHeight + y);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader(firstVisibleItem);
        invalidate();
    }
}
