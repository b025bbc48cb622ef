package com.drabetro.cloud.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view inside a CmsWebView. The X5 engine (Tencent TBS) can't be had, so it is the system WebView.
 */
public class X5BaseWebView extends WebView {

    public X5BaseWebView(Context context) {
        super(context);
    }

    public X5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
