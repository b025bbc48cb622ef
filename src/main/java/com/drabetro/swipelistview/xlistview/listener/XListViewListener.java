package com.drabetro.swipelistview.xlistview.listener;

/** IXListViewListener under its other name. */
public interface XListViewListener extends IXListViewListener {
}
