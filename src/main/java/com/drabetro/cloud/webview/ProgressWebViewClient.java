package com.drabetro.cloud.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import app.jsbridge.JsBridge;

import com.drabetro.cloud.fragments.LinkFragment;

// CmsWebViewClient with a progress bar shown while a page loads; tells the host to show its bars only on the first page.
public class ProgressWebViewClient extends CmsWebViewClient {
    private ProgressBar progressBar;
    private LinkFragment.ChangeViewByLinkListener changeView;

    public ProgressWebViewClient(Context context, JsBridge jsBridge, ProgressBar progressBar) {
        super(context, jsBridge, null);
        this.progressBar = progressBar;
    }

    public void setChangeView(LinkFragment.ChangeViewByLinkListener changeView) {
        this.changeView = changeView;
    }

    @Override
    public void onPageStarted(CmsWebView view, String url, Bitmap favicon) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(CmsWebView view, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (changeView != null) {
            changeView.changeViewByLink(!view.canGoBack());
        }
        super.onPageFinished(view, url);
    }
}
