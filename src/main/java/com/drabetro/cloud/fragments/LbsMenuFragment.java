package com.drabetro.cloud.fragments;

/**
 * Made by MenuFragmentFactoryAdapter for the factory's "lbs" menu: the news of the place the device is in (as LbsFragment).
 */
public class LbsMenuFragment extends LbsFragment {
}
