package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cj.yun.yunyang.R;
import app.comment.ShareHelper;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewsDetailEntity;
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
    private String title;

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
            title = args.getString("title");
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

    /** Shares the page shown (its title and address) through the share panel. */
    public void share() {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(title);
        entity.setUrl(url);
        entity.setShare_url(url);
        ShareHelper.showShareDialog(currentActivity, entity);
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
