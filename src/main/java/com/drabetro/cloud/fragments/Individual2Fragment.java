package com.drabetro.cloud.fragments;

/**
 * A menu of type "individual2": the second personalised menu, the member's own news list like "individualization",
 * loaded again each time its tab is shown (the member may have changed what they follow).
 */
public class Individual2Fragment extends IndividualizationFragment {

    @Override
    public void onTabResumeFragment() {
        if (mViewLoaded) {
            reloadData();
        }
    }
}
