package com.drabetro.cloud.webview;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.fragments.LinkFragment;

// Chrome client that moves a progress bar with the page's progress and passes progress and title on to a callback.
public class ProgressChromeClient extends BaseWebChromeClient {
    private ProgressBar progressBar;
    private CmsWebView webView;
    private BaseWebChromeClient callback;
    private LinkFragment.ChangeViewByLinkListener changeView;

    public ProgressChromeClient(Context context, Fragment fragment, ProgressBar progressBar, CmsWebView webView) {
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public void setCallback(BaseWebChromeClient callback) {
        this.callback = callback;
    }

    public void setChangeView(LinkFragment.ChangeViewByLinkListener changeView) {
        this.changeView = changeView;
    }

    @Override
    public void onProgressChanged(CmsWebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        if (callback != null) {
            callback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(CmsWebView view, String title) {
        if (changeView != null) {
            changeView.changeViewByLink(!webView.canGoBack());
        }
        if (callback != null) {
            callback.onReceivedTitle(view, title);
        }
    }
}
