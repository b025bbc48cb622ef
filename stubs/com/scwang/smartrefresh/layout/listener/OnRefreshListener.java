// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): listener.OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Hears a pull-down refresh.
 */
public interface OnRefreshListener {

    /**
     * This is an empty default method in this stub; in SmartRefreshLayout, onRefresh is abstract.
     */
    default void onRefresh(RefreshLayout refreshLayout) {
    }
}
