// Stand-in for the maker's swipe-menu pull-to-refresh list module (com.drabetro.swipelistview, not served): SwipeMenuCreator, as the swipemenu.listener package names it.
package com.drabetro.swipelistview.swipemenu.listener;

public interface SwipeMenuCreator extends com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator {
}
