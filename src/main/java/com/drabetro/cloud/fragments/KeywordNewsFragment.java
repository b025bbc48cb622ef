package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

// The news found by a keyword ("keyword", "contentId" arguments; news/locallist), page by page.
public class KeywordNewsFragment extends ContentListFragment {
    private String keyword;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    protected void requestNewsList() {
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestNewsLocalListData(null, page, 20, null, null, contentId,
                null, null, keyword, NewsItemEntity.class, newsSubscriber());
    }
}
