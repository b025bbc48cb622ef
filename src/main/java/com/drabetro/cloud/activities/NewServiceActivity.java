package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebView;

/** A service of the personal-service list: its page ("url") under its name; a local service ("local") has no page. */
public class NewServiceActivity extends BaseActivity {

    private String name;
    private String url;
    private CmsWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_util_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        url = getIntent().getBooleanExtra("local", false) ? null : getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(name);
        webView = findView(R.id.cmsWebView);
    }

    @Override
    protected void afterViewInit() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
