package com.drabetro.cloud.officialaccount.activity;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 公众号文章详情（contentid, pageSource）：载入文章，标题栏显示它的标题，下面是它的页面
 */
public class PlatformNewsDetailActivity extends POAHostActivity {

    private CmsWebView webView;
    private OpenCmsClient request;

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = new CmsWebView(this);
        ((FrameLayout) findViewById(R.id.poa_host_container)).addView(webView);
    }

    @Override
    protected void afterViewInit() {
        request = CTMediaCloudRequest.getInstance().requestArticleContentData(getIntent().getStringExtra("contentid"), null,
                LocationUtils.getInstance().getAreas(), NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(this) {
                    @Override
                    public void onSuccess(NewsDetailEntity entity) {
                        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                            showToast(R.string.load_fail);
                            return;
                        }
                        titleView.setText(entity.getTitle());
                        webView.loadUrl(entity.getUrl());
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(R.string.load_fail);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
        webView.destroy();
    }
}
