// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): RefreshLayout under its obfuscated name.
package com.scwang.smartrefresh.layout.a;

/**
 * The refresh layout as its listeners get it (obfuscated name of api.RefreshLayout).
 */
public interface k {
    /** finishLoadMore(success): ends a load-more. */
    k f(boolean success);
}
