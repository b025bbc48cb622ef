package com.drabetro.cloud.fragments;

import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.X5BaseWebView;

/**
 * A menu of type "link": the menu's web page ("url" argument) shown as a tab; reloadWebView loads it again.
 */
public class LinkFragment extends WebFragment {

    /** Told by the link page's web clients when the page wants the host's view changed (true: show the host's bars). */
    public interface ChangeViewByLinkListener {
        void changeViewByLink(boolean show);
    }

    @Override
    public void reloadWebView() {
        CmsWebView webView = getCmsWebView();
        if (webView != null) {
            ((X5BaseWebView) webView.getWebView()).reload();
        }
    }
}
