package com.drabetro.cloud.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import app.jsbridge.JsBridge;

// The app's web view client: a callback first, then the page's cloudjs:// calls to the JsBridge (never loaded as pages); other non-web links open outside.
public class CmsWebViewClient extends BaseWebViewClient {
    protected Context context;
    protected JsBridge jsBridge;
    protected BaseWebViewClient callback;

    public CmsWebViewClient(Context context, JsBridge jsBridge, BaseWebViewClient callback) {
        this.context = context;
        this.jsBridge = jsBridge;
        this.callback = callback;
    }

    public void setCallback(BaseWebViewClient callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        if (callback != null && callback.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (url == null) {
            return false;
        }
        if (url.startsWith("cloudjs://")) {
            if (jsBridge != null) {
                jsBridge.handleUrl(url);
            }
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:") || url.startsWith("file:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(CmsWebView view, String url, Bitmap favicon) {
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(CmsWebView view, String url) {
        if (callback != null) {
            callback.onPageFinished(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(CmsWebView view, String url) {
        return callback == null ? null : callback.shouldInterceptRequest(view, url);
    }
}
