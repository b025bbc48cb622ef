package com.drabetro.cloud.fragments;

/**
 * Made by MenuPagerAdapter for its menus of any other type: the menu's news list (as CommonFragment).
 */
public class CommonListFragment extends CommonFragment {
}
