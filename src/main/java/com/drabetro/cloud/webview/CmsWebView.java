package com.drabetro.cloud.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The app's web view: a frame holding the web view that shows the page (getWebView), with JavaScript and
 * DOM storage on. Its clients (BaseWebViewClient, BaseWebChromeClient) are told about this CmsWebView.
 * Views added to it (a progress bar) lie over the page.
 */
public class CmsWebView extends FrameLayout {

    private X5BaseWebView webView;
    private BaseWebViewClient webViewClient;
    private BaseWebChromeClient webChromeClient;

    public CmsWebView(Context context) {
        this(context, null);
    }

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new X5BaseWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewClient != null && webViewClient.shouldOverrideUrlLoading(CmsWebView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewClient != null) {
                    webViewClient.onPageStarted(CmsWebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewClient != null) {
                    webViewClient.onPageFinished(CmsWebView.this, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return webViewClient == null ? null : webViewClient.shouldInterceptRequest(CmsWebView.this, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webChromeClient != null) {
                    webChromeClient.onProgressChanged(CmsWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webChromeClient != null) {
                    webChromeClient.onReceivedTitle(CmsWebView.this, title);
                }
            }
        });
    }

    /** The web view that shows the page. */
    public View getWebView() {
        return webView;
    }

    public CmsWebSettings getSettings() {
        return new CmsWebSettings(webView.getSettings());
    }

    public void setWebViewClient(BaseWebViewClient client) {
        this.webViewClient = client;
    }

    public BaseWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(BaseWebChromeClient client) {
        this.webChromeClient = client;
    }

    public BaseWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** The same as loadDataWithBaseURL. */
    public void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    /** Frees the web view; this CmsWebView can't be used afterwards. */
    public void destroy() {
        removeView(webView);
        webView.destroy();
    }
}
