// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): OnRefreshLoadMoreListener, the decompiler's second name for d.d.
package com.scwang.smartrefresh.layout.d;

public interface d_2 extends d {
}
