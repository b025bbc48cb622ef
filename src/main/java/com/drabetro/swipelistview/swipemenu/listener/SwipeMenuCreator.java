package com.drabetro.swipelistview.swipemenu.listener;

/** SwipeMenuCreator as the swipemenu.listener package names it. */
public interface SwipeMenuCreator extends com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator {
}
