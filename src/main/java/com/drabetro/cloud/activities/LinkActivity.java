package com.drabetro.cloud.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.BaseWebChromeClient;
import com.drabetro.cloud.webview.BaseWebViewClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import org.json.JSONObject;

import app.comment.WebResourceLoader;
import app.comment.WebViewHelper;
import app.comment.ZanHelper;
import app.jsbridge.JsBridge;
import app.store.DbHelper;
import app.store.DbManager;

/**
 * A web page in the app: the page of "url" (or of the "entity" NewsDetailEntity), or the "html" given,
 * under a title bar with "title" (else the page's own title). Back goes back in the page's history first.
 * The page's cloudjs:// calls go to the JS bridge. A news item's page ("newItem", the article page) also has the
 * article's cached css/js, its collect and share bar, and its cmscloud:// share, praise, collect and comments links.
 */
public class LinkActivity extends BaseActivity implements WebViewHelper.UrlActionListener {

    private CmsWebView webView;
    private TitleView titleView;
    private OldNewsDetailBottomView bottomView;
    private JsBridge jsBridge;
    private NewItem newItem;
    private String url;
    private String title;
    private String html;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        html = getIntent().getStringExtra("html");
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        NewsDetailEntity entity = (NewsDetailEntity) getIntent().getSerializableExtra("entity");
        if (entity != null) {
            if (TextUtils.isEmpty(url)) {
                url = entity.getUrl();
            }
            if (TextUtils.isEmpty(title)) {
                title = entity.getTitle();
            }
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(title);
        findView(R.id.title_left).setOnClickListener(this);
        webView = (CmsWebView) findView(R.id.webView);
        bottomView = (OldNewsDetailBottomView) findView(R.id.link_bottom_view);
    }

    @Override
    protected void afterViewInit() {
        jsBridge = new JsBridge(this, webView);
        if (newItem != null) {
            jsBridge.setCurrentItem(newItem);
            WebResourceLoader.initWebRes(this);
            NewsDetailEntity detail = new NewsDetailEntity();
            detail.setContentid(newItem.getContentid());
            detail.setTitle(newItem.getTitle());
            detail.setSummary(newItem.getSummary());
            detail.setShare_url(newItem.getUrl());
            detail.setShare_image(newItem.getThumb());
            bottomView.setVisibility(View.VISIBLE);
            bottomView.bindItem(newItem);
            bottomView.bindDetail(webView, detail, null);
            bottomView.prepare();
        }
        webView.setWebViewClient(new CmsWebViewClient(this, jsBridge, new ArticleClient()));
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(CmsWebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank");
        }
    }

    /** The article page's links (cmscloud://...), its state once loaded, and its cached css/js. */
    private class ArticleClient extends BaseWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
            if (newItem == null || !(url.contains("cmscloud") || url.contains("cloudcmstopvideo://") || url.contains("handleReplyWrap"))) {
                return false;
            }
            WebViewHelper.handleUrlScheme(LinkActivity.this, newItem, url, LinkActivity.this);
            return true;
        }

        @Override
        public void onPageFinished(CmsWebView view, String url) {
            if (newItem != null) {
                WebViewHelper.applyPageState(LinkActivity.this, newItem, webView, bottomView);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(CmsWebView view, String url) {
            return newItem == null ? null : WebResourceLoader.interceptRequest(LinkActivity.this, url);
        }
    }

    /** 1 share, 2 praise, 3 collect, 4 comments, 5 video and 6 audio (played outside), 7 reply. */
    @Override
    public void onAction(int type, String arg1, JSONObject arg2) {
        switch (type) {
            case 1:
                bottomView.onTitleRightClick();
                break;
            case 2:
                praise();
                break;
            case 3:
                bottomView.toggleCollect();
                break;
            case 4:
                Intent comments = ActivityUtils.getCommentFloorIntent(this);
                comments.putExtra("content_id", newItem.getContentid());
                comments.putExtra("site_id", newItem.getSiteid());
                comments.putExtra("app_id", newItem.getAppid());
                startActivity(comments);
                break;
            case 5:
            case 6:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arg1.startsWith("http") ? arg1 : "http://" + arg1)));
                break;
            case 7:
                Intent reply = new Intent(this, ReplyCommentActivity.class);
                reply.putExtra("content_id", newItem.getContentid());
                reply.putExtra("sharesiteid", newItem.getSiteid());
                reply.putExtra("app_id", newItem.getAppid());
                reply.putExtra("reply_id", arg2.optLong("comment_id"));
                reply.putExtra("reply_nick", arg2.optString("nickname"));
                startActivity(reply);
                break;
        }
    }

    /** Likes the article once on this device (kept in the zans table), counted by the CMS. */
    private void praise() {
        DbHelper<ZanData> zans = new DbHelper<>(this);
        if (ZanHelper.checkZanByContent(this, zans, newItem.getContentid(), newItem.getSiteid())) {
            ToastUtils.show(this, getString(R.string.zan_over));
            return;
        }
        ZanData zan = new ZanData();
        zan.setContentid(newItem.getContentid());
        zan.setSiteid(newItem.getSiteid());
        zan.setUrl(url);
        DbManager.getInstance(this).saveItem(zans, zan);
        CTMediaCloudRequest.getInstance().requestTjWithSid(newItem.getContentid(), newItem.getAppid(), newItem.getSiteid(), AppConfig.TJs[0]);
        ActivityUtils.getIntegarl(this, "SYS_LIKE");
        webView.loadUrl("javascript:praised()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            goBack();
        }
    }

    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActi(this, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomView.release();
        if (webView != null) {
            webView.destroy();
        }
    }
}
