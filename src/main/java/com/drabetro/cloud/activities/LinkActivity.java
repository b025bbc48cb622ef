package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.BaseWebChromeClient;
import com.drabetro.cloud.webview.BaseWebViewClient;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * A web page in the app: the page of "url" (or of the "entity" NewsDetailEntity), or the "html" given,
 * under a title bar with "title" (else the page's own title). Back goes back in the page's history first.
 */
public class LinkActivity extends BaseActivity {

    private CmsWebView webView;
    private TitleView titleView;
    private String url;
    private String title;
    private String html;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        html = getIntent().getStringExtra("html");
        NewsDetailEntity entity = (NewsDetailEntity) getIntent().getSerializableExtra("entity");
        if (entity != null) {
            if (TextUtils.isEmpty(url)) {
                url = entity.getUrl();
            }
            if (TextUtils.isEmpty(title)) {
                title = entity.getTitle();
            }
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(title);
        findView(R.id.title_left).setOnClickListener(this);
        webView = (CmsWebView) findView(R.id.webView);
    }

    @Override
    protected void afterViewInit() {
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(CmsWebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            goBack();
        }
    }

    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActi(this, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
