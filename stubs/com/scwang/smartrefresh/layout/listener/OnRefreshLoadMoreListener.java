// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): listener.OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

/**
 * Hears both a refresh and a load-more.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
