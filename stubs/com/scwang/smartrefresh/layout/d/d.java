// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): OnRefreshLoadMoreListener under its obfuscated name.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface d extends OnRefreshLoadMoreListener, a {
}
