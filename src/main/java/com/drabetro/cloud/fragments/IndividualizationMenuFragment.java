package com.drabetro.cloud.fragments;

/**
 * Made by MenuFragmentFactoryAdapter for the factory's "individualization" menu: the member's own news list (as IndividualizationFragment).
 */
public class IndividualizationMenuFragment extends IndividualizationFragment {
}
