package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * A web page as a tab or screen part: loads the "url" argument, or the "html" argument as a page.
 */
public class WebFragment extends BaseFragment {

    /** Told when a page shown in a dialog is closed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private CmsWebView cmsWebView;
    private String url;
    private String html;

    @Override
    protected int getLayoutId() {
        return R.layout.web_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            html = args.getString("html");
        }
    }

    @Override
    protected void initView(View view) {
        cmsWebView = (CmsWebView) view.findViewById(R.id.cmsWebView);
    }

    @Override
    protected void afterViewInit() {
        if (!TextUtils.isEmpty(url)) {
            cmsWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            cmsWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    public CmsWebView getCmsWebView() {
        return cmsWebView;
    }

    @Override
    public void onDestroyView() {
        if (cmsWebView != null) {
            cmsWebView.destroy();
        }
        super.onDestroyView();
    }
}
