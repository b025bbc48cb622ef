// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): OnLoadMoreListener, the decompiler's second name for d.a.
package com.scwang.smartrefresh.layout.d;

public interface a_2 extends a {
}
