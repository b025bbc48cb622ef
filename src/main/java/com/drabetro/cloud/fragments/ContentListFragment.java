package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

// The news of one content list ("contentId", "siteid" arguments; news/list), page by page.
public class ContentListFragment extends CommonFragment {
    protected String contentId;
    protected String siteId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            contentId = getArguments().getString("contentId");
            siteId = getArguments().getString("siteid");
        }
    }

    @Override
    protected void requestNewsList() {
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestNewsListData(TemplateManager.getTemplates(currentActivity),
                null, 0, page, siteId, null, contentId, null, AccountUtils.getMemberId(currentActivity),
                LocationUtils.getInstance().getAreas(), NewsItemEntity.class, newsSubscriber());
    }

    protected CmsSubscriber<NewsItemEntity> newsSubscriber() {
        return new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity data) {
                showNews(data == null ? null : data.getLists(), data != null && data.isNextpage());
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
            }
        };
    }
}
