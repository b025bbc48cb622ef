package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.BaseWebChromeClient;
import com.drabetro.cloud.webview.BaseWebViewClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;

/** A WeChat account's article "contentid": loads the article, then shows its page. */
public class WeChatActivity extends BaseActivity {

    private TitleView titleView;
    private CmsWebView webView;
    private LoadingView loadingView;
    private String contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("contentid");
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        webView = findView(R.id.webView);
        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadContent();
            }
        });
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseWebChromeClient());
    }

    @Override
    protected void afterViewInit() {
        loadContent();
    }

    private void loadContent() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestArticleContentData(contentId, null, LocationUtils.getInstance().getAreas(),
                NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(this) {
                    @Override
                    public void onSuccess(NewsDetailEntity entity) {
                        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.hide();
                        titleView.setTitle(entity.getTitle());
                        webView.loadUrl(entity.getUrl());
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
