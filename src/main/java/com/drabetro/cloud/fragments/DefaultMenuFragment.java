package com.drabetro.cloud.fragments;

/**
 * Made by MenuFragmentFactoryAdapter for the factory's menus of any other type: the menu's news list (as CommonFragment).
 */
public class DefaultMenuFragment extends CommonFragment {
}
