package com.drabetro.cloud.webview;

import android.webkit.WebSettings;

/**
 * The settings of a CmsWebView's page (those of its inner web view).
 */
public class CmsWebSettings {

    private final WebSettings settings;

    CmsWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public boolean isJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    /** Turns the page's extra features on or off: zooming and its controls. */
    public void setFeatureEnabled(boolean enabled) {
        settings.setSupportZoom(enabled);
        settings.setBuiltInZoomControls(enabled);
    }
}
