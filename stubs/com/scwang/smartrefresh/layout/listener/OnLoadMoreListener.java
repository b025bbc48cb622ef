// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): listener.OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Hears a load-more.
 */
public interface OnLoadMoreListener {

    /**
     * This is an empty default method in this stub; in SmartRefreshLayout, onLoadMore is abstract.
     */
    default void onLoadMore(RefreshLayout refreshLayout) {
    }
}
