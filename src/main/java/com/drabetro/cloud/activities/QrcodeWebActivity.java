package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebView;

/** What a scanned QR code holds ("qrcodeStr"): a web address opens as a page, anything else is shown as text. */
public class QrcodeWebActivity extends BaseActivity {

    private String qrcodeStr;
    private CmsWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_util_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        qrcodeStr = getIntent().getStringExtra("qrcodeStr");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.scan_result);
        webView = findView(R.id.cmsWebView);
    }

    @Override
    protected void afterViewInit() {
        if (qrcodeStr != null && qrcodeStr.matches("(?i)^https?://.*")) {
            webView.loadUrl(qrcodeStr);
        } else {
            webView.setVisibility(View.GONE);
            TextView text = findView(R.id.web_text);
            text.setVisibility(View.VISIBLE);
            text.setText(qrcodeStr);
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
