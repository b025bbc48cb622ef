package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * A menu of type "media": the news of the media menu whose id comes as "menu_id".
 */
public class MediaFragment extends CommonFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        entity = new MenuChildEntity();
        entity.setMenuid(getArguments() == null ? 0 : getArguments().getInt("menu_id"));
    }
}
