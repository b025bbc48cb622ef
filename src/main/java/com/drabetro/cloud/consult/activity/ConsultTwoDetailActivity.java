package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A government consult question (contentId): title, department, time and status, the question and the departments' replies.
 */
public class ConsultTwoDetailActivity extends BaseActivity {

    private String contentId;
    private LoadingView loadingView;
    private View scrollView;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_two_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("contentId");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.consult_detail);
        findViewById(R.id.title_left).setOnClickListener(this);
        scrollView = findViewById(R.id.consult_detail_scroll);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadDetail();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadDetail();
    }

    private void loadDetail() {
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        scrollView.setVisibility(View.GONE);
        String askKey = XmlUtils.getInstance(this).getKeyStringValue("askkey", "");
        request = CTMediaCloudRequest.getInstance().requestAskDetails(askKey, contentId, DetailsActivity.class, new CmsSubscriber<DetailsActivity>(this) {
            @Override
            public void onSuccess(DetailsActivity details) {
                if (details == null || details.app == null || details.app.sug == null) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.stopLoading();
                scrollView.setVisibility(View.VISIBLE);
                bindDetail(details.app.sug);
            }

            @Override
            public void onFailure(String msg) {
                loadingView.showFailed();
            }
        });
    }

    private void bindDetail(DetailsActivity.DetailsEntity detail) {
        ((TextView) findViewById(R.id.consult_detail_title)).setText(detail.title);
        ((TextView) findViewById(R.id.consult_detail_info)).setText(join(detail.dept_name, detail.created_at, detail.status_str));
        ((TextView) findViewById(R.id.consult_detail_text)).setText(detail.content);
        LinearLayout content = (LinearLayout) findViewById(R.id.consult_detail_content);
        if (detail.reply != null) {
            for (DetailsActivity.ReplyDetail reply : detail.reply) {
                TextView replyView = new TextView(this);
                replyView.setPadding(0, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP), 0, 0);
                replyView.setText(getString(R.string.consult_detail_reply, reply.dept_title, reply.created_at) + "\n" + reply.reply);
                content.addView(replyView);
            }
        }
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                builder.append(builder.length() > 0 ? "  " : "").append(part);
            }
        }
        return builder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
