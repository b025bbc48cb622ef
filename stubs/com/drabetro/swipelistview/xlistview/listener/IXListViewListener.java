// Stand-in for the maker's swipe-menu pull-to-refresh list module (com.drabetro.swipelistview, not served): IXListViewListener.
package com.drabetro.swipelistview.xlistview.listener;

/** Hears a pull-down refresh and a load of the next page. */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
