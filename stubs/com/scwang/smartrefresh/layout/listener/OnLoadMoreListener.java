// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): listener.OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Hears a load-more. The app implements it as onLoadMore(RefreshLayout) or under the obfuscated name
 * L(k) / L(RefreshLayout); the layout calls L, which falls through to onLoadMore.
 */
public interface OnLoadMoreListener {

    default void onLoadMore(RefreshLayout refreshLayout) {
    }

    default void L(k refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }

    default void L(RefreshLayout refreshLayout) {
        L((k) refreshLayout);
    }
}
