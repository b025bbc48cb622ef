// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): OnLoadMoreListener under its obfuscated name.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface a extends OnLoadMoreListener {
}
