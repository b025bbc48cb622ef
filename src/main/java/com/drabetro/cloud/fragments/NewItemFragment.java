package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * One news item as a tab: the "newItem" argument's page (its url), or, for an item known only by its
 * contentid, the url of its article content loaded first.
 */
public class NewItemFragment extends BaseFragment {
    private NewItem newItem;
    private CmsWebView cmsWebView;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.web_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            newItem = (NewItem) getArguments().getSerializable("newItem");
        }
    }

    @Override
    protected void initView(View view) {
        cmsWebView = (CmsWebView) view.findViewById(R.id.cmsWebView);
    }

    @Override
    protected void afterViewInit() {
        if (newItem == null) {
            return;
        }
        if (!TextUtils.isEmpty(newItem.getUrl())) {
            cmsWebView.loadUrl(newItem.getUrl());
            return;
        }
        request = CTMediaCloudRequest.getInstance().requestArticleContentData(newItem.getContentid(), newItem.getSiteid(),
                LocationUtils.getInstance().getAreas(), NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsDetailEntity entity) {
                        if (entity != null && cmsWebView != null) {
                            String url = TextUtils.isEmpty(entity.getUrl()) ? entity.getShare_url() : entity.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                cmsWebView.loadUrl(url);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        cancelApiRequest(request);
        if (cmsWebView != null) {
            cmsWebView.destroy();
        }
        super.onDestroyView();
    }
}
