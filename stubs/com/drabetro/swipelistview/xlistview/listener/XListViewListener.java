// Stand-in for the maker's swipe-menu pull-to-refresh list module (com.drabetro.swipelistview, not served): XListViewListener (the same listener under its other name).
package com.drabetro.swipelistview.xlistview.listener;

public interface XListViewListener extends IXListViewListener {
}
