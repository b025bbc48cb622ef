package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull to refresh around a {@link GridViewWithHeaderAndFooter}; a grid has no footer rows, so the
 * scroll-load footer shows below the grid while a page loads or when there is no more.
 */
public class PullToRefreshGridView extends PullToRefreshBases<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    onListScrolled();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return gridView;
    }

    @Override
    protected void setScrollFooterShown(boolean shown) {
        if (shown && scrollFooterLayout.getParent() == null) {
            addView(scrollFooterLayout, indexOfChild(mRefreshableView) + 1,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else if (!shown && scrollFooterLayout.getParent() == this) {
            removeView(scrollFooterLayout);
        }
        scrollFooterLayout.setVisibility(View.VISIBLE);
    }
}
