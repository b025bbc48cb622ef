package com.drabetro.cloud.fragments;

import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.LocationUtils;

/**
 * A menu of type "lbs": the news of the place the device is in (the menu's news list for LocationUtils' areas);
 * loaded again when the fragment comes back and the place has changed.
 */
public class LbsFragment extends CommonFragment {
    private String loadedAreas;

    @Override
    protected void requestNewsList() {
        loadedAreas = LocationUtils.getInstance().getAreas();
        super.requestNewsList();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (mViewLoaded && !TextUtils.equals(loadedAreas, LocationUtils.getInstance().getAreas())) {
            reloadData();
        }
    }
}
