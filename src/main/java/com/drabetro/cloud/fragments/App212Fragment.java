package com.drabetro.cloud.fragments;

/**
 * The tab of an "app" menu with appid 212: that app's list of the menu, shown as the menu's news.
 */
public class App212Fragment extends CommonFragment {
}
