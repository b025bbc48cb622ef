package com.drabetro.swipelistview.swipemenu.listener;

/** OnMenuItemClickListener as the swipemenu.listener package names it. */
public interface OnMenuItemClickListener extends com.drabetro.swipelistview.swipemenu.interfaces.OnMenuItemClickListener {
}
