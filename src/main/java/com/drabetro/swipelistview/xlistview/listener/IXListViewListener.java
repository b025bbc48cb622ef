package com.drabetro.swipelistview.xlistview.listener;

/** Hears a pull-down refresh and a load of the next page. */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
