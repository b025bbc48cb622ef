/*
 * Shows the detail of one goods item and starts its exchange flow. afterViewInit triggers
 * loadGoodsDetail, which fetches the detail by the goods_id extra. On success the result is kept
 * in goodsDetail and its HTML is rendered in the web view, and the confirm button becomes visible
 * once that page finishes. Tapping confirm sends a user who is not logged in to login. Otherwise
 * the server is asked whether the goods can be exchanged, and on success the address screen opens
 * with the member, goods and statement values. onDestroy cancels the latest detail request and
 * tears down the web view.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.GoodsDetailEntityData;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ResultEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class GoodDetailActivity extends BaseActivity {
    private String goodsId;
    private TextView confirmButton;
    private LoadingView loadingView;
    private CmsWebView webView;
    private String statement;
    private GoodsDetailEntityData goodsDetail;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        goodsId = getIntent().getStringExtra("goods_id");
        statement = getIntent().getStringExtra("statement");
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retrying after a failed load puts the view back into the loading state and repeats the
        // same request.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.startLoading();
                loadGoodsDetail();
            }
        });
        TitleView t = (TitleView) findView(R.id.title_view);
        t.setTitle(R.string.goods_detail_info);
        confirmButton = (TextView) findView(R.id.gooddetail_tv_confirm);
        int padding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
        int color = getResources().getColor(R.color.color_f6a623);
        confirmButton.setBackground(ShapeUtils.createRectangleGradientDrawable(padding, color));
        webView = (CmsWebView) findView(R.id.webView);
    }

    @Override
    protected void afterViewInit() {
        // The cast requires the background set in initView to be a GradientDrawable; the colour
        // set here replaces the one it was created with.
        GradientDrawable gradientDrawable = (GradientDrawable) confirmButton.getBackground();
        gradientDrawable.setColor(getResources().getColor(R.color.color_f5a623));
        confirmButton.setOnClickListener(this);
        loadGoodsDetail();
    }

    private void showErrorAndHideLoading(int strId) {
        ToastUtils.show(activity, activity.getString(strId));
        loadingView.loadFailed();
    }

    private void exchangeGoods() {
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(activity, LoginType.GOODDETAIL);
        } else {
            // Reads goodsDetail, which is set before loadWebContent runs, and loadWebContent is
            // what makes the confirm button visible.
            CTMediaCloudRequest.getInstance().integarlGoodsCanExchange(AccountUtils.getMemberId(this), goodsDetail.getGoods_detail().getGoods_id(),
                    ResultEntity.class, new CmsSubscriber<ResultEntity>(activity) {
                        @Override
                        public void onSuccess(ResultEntity entity) {
                            // The goods type arrives as text and must hold a whole number, since
                            // Integer.parseInt throws on anything else.
                            openAddressActivity(AccountUtils.getMemberId(GoodDetailActivity.this), goodsDetail.getGoods_detail().getGoods_id(), goodsDetail.getGoods_detail().getIslimit(), Integer.parseInt(goodsDetail.getGoods_detail().getType()));
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(GoodDetailActivity.this.activity, message);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gooddetail_tv_confirm:
                exchangeGoods();
                break;
        }
    }

    private void loadWebContent() {
        webView.setWebViewClient(new CmsWebViewClient(this, null, null) {
            @Override
            public void onPageFinished(CmsWebView view, String url) {

                super.onPageFinished(view, url);
                confirmButton.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new CmsWebChromeClient());
        // A null base URL with "about:blank" as the history URL renders the HTML string directly;
        // finishing this load is what shows the confirm button.
        webView.loadDataWithBaseURL(null, goodsDetail.getHtml(), "text/html", "UTF-8", "about:blank");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request holds only the most recent detail call, so after retries only that one is
        // cancelled here.
        cancelApiRequest(request);
        releaseWebView();
    }

    private void releaseWebView() {
        // webView is set to null at the end, so a second call returns here instead of touching a
        // destroyed view.
        if (webView == null) {
            return;
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
    }

    private void loadGoodsDetail() {
        request = CTMediaCloudRequest.getInstance().requestIntegarlGoodsDetail(goodsId, GoodsDetailEntityData.class, new CmsSubscriber<GoodsDetailEntityData>(this) {
            @Override
            public void onSuccess(GoodsDetailEntityData goodsDetailEntityData) {
                // A null response and a response without goods_detail both show the no-data state;
                // only a full response gets the web content.
                if (goodsDetailEntityData != null) {
                    goodsDetail = goodsDetailEntityData;
                    if (goodsDetailEntityData.getGoods_detail() != null) {
                        loadWebContent();
                        loadingView.loadSuccess();
                    } else {
                        loadingView.loadNoData();
                    }
                } else {
                    loadingView.loadNoData();
                }
            }

            @Override
            public void onFailure(String message) {
                // Two toasts follow: the fixed load-failure text first, then the server's message.
                showErrorAndHideLoading(R.string.dataisfail);
                ToastUtils.show(GoodDetailActivity.this.activity, message);
            }
        });
    }

    private void openAddressActivity(String bindId, String goodId, int islimit, int type) {
        Intent intent = new Intent(this, GoodDetailAdressActivity.class);
        intent.putExtra(BIND_ID, bindId);
        intent.putExtra(GOOD_ID, goodId);
        intent.putExtra(ISLIMIT, islimit);
        intent.putExtra(STATEMENT, statement);
        intent.putExtra(TYPE, type);
        startActivity(intent);
    }

    /**
     * Keys under which openAddressActivity passes its values to the address screen.
     */
    private static final String BIND_ID = "bind_id";
    private static final String GOOD_ID = "good_id";
    private static final String ISLIMIT = "islimit";
    private static final String TYPE = "type";
    private static final String STATEMENT = "statement";
}
