// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): listener.OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Hears a pull-down refresh. The app implements it as onRefresh(RefreshLayout) or under the obfuscated name
 * i0(k) / i0(RefreshLayout); the layout calls i0, which falls through to onRefresh.
 */
public interface OnRefreshListener {

    default void onRefresh(RefreshLayout refreshLayout) {
    }

    default void i0(k refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }

    default void i0(RefreshLayout refreshLayout) {
        i0((k) refreshLayout);
    }
}
