// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.k;

/**
 * The refresh layout as its listeners get it; {@link k} is the same under its obfuscated name.
 */
public interface RefreshLayout extends k {
}
