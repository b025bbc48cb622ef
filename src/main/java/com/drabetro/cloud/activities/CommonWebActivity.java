/*
 * Hosts a single web page whose address arrives as the "url" intent extra. Setup runs in three
 * steps: initData reads the address, initView finds the web view, and afterViewInit attaches a
 * JsBridge and the clients and then loads the page. Activity results go to the bridge. The back
 * key walks the page history, and the web view is released on destroy.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import callbacks.RefreshCallback;
import app.comment.StatusBarUtils;
import app.jsbridge.JsBridge;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;

public class CommonWebActivity extends BaseActivity implements RefreshCallback {
    private CmsWebView webView;
    private JsBridge jsBridge;
    protected String url;

    /**
     * The null check makes a second call, or a call before initView, a no-op, since the field is
     * cleared after destroy.
     */
    private void releaseWebView() {
        if (webView == null) {
            return;
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        webView = (CmsWebView) findView(R.id.webView);
    }

    @Override
    public void onRefresh() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
    }

    @Override
    protected void afterViewInit() {
        // The bridge is built before the WebViewClient because that client receives it;
        // onActivityResult also depends on this field.
        jsBridge = new JsBridge(this, webView);
        webView.setWebViewClient(new CmsWebViewClient(this, jsBridge, null));
        webView.setWebChromeClient(new CmsWebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded unfiltered, so the bridge decides which request codes it
        // handles.
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the page has history; otherwise the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
