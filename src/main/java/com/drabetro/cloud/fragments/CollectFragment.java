package com.drabetro.cloud.fragments;

import app.comment.CollectManager;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;

// The member's collected news (collect/list), page by page.
public class CollectFragment extends ContentListFragment {

    @Override
    protected void requestNewsList() {
        loading = true;
        CollectManager.getMyCollections(AreaSiteManager.getAreaSiteId(currentActivity), AccountUtils.getMemberId(currentActivity), page, 20, newsSubscriber());
    }
}
