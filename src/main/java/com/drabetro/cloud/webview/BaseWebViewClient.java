package com.drabetro.cloud.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

/**
 * What a CmsWebView tells while it loads pages; the defaults let the web view load every url itself.
 */
public class BaseWebViewClient {

    /** True when the url was handled here and the web view should not load it. */
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        return false;
    }

    public void onPageStarted(CmsWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(CmsWebView view, String url) {
    }

    /** A response the app gives for a resource the page asks for (a file kept on the device), else null to load it. */
    public WebResourceResponse shouldInterceptRequest(CmsWebView view, String url) {
        return null;
    }
}
