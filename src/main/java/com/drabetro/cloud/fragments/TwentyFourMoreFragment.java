package com.drabetro.cloud.fragments;

// The whole content list behind a "24 hours" module's more button.
public class TwentyFourMoreFragment extends ContentListFragment {
}
