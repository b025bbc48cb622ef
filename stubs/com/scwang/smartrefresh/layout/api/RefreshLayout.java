// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners get it.
 */
public interface RefreshLayout {
    /** Ends a load-more. */
    RefreshLayout finishLoadMore(boolean success);
}
