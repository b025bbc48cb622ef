package com.drabetro.swipelistview.swipemenu.interfaces;

import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;

/** Fills each row's swipe menu. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
