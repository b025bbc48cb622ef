package com.drabetro.cloud.webview;

/**
 * The progress and title of the page a CmsWebView loads.
 */
public class BaseWebChromeClient {

    /** newProgress: 0-100. */
    public void onProgressChanged(CmsWebView view, int newProgress) {
    }

    public void onReceivedTitle(CmsWebView view, String title) {
    }
}
