package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that shows an article's or notice's HTML text (not a page loaded from a URL).
 */
public class ArticleWebView extends WebView {

    public ArticleWebView(Context context) {
        this(context, null);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDefaultTextEncodingName("UTF-8");
    }

    public void loadHtml(String baseUrl, String html, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);
    }
}
