package com.drabetro.cloud.fragments;

/**
 * A menu of type "stream" (or app 209/213): the menu's live streams, listed as its news; a tap opens the live.
 */
public class StreamFragment extends CommonFragment {
}
