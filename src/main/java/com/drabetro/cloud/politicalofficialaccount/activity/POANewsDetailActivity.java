package com.drabetro.cloud.politicalofficialaccount.activity;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 政务号资讯详情（contentid, pageSource）：标题、发布时间和正文
 */
public class POANewsDetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_news_detail;
    }

    @Override
    protected void afterViewInit() {
        final LinearLayout article = new LinearLayout(this);
        article.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        article.setPadding(padding, padding, padding, padding);
        ((ViewGroup) findViewById(R.id.poa_host_container)).addView(article);
        CTMediaCloudRequest.getInstance().requestPOAInfoDetail(getIntent().getStringExtra("contentid"), POAInfoItemEntity.class,
                new CmsSubscriber<POAInfoItemEntity>(this) {
                    @Override
                    public void onSuccess(POAInfoItemEntity info) {
                        TextView title = new TextView(POANewsDetailActivity.this);
                        title.setTextSize(20);
                        title.setText(info.getTitle());
                        TextView time = new TextView(POANewsDetailActivity.this);
                        time.setText(info.getPublished());
                        TextView text = new TextView(POANewsDetailActivity.this);
                        text.setText(Html.fromHtml(info.getSummary()));
                        article.addView(title);
                        article.addView(time);
                        article.addView(text);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(POANewsDetailActivity.this, message);
                    }
                });
    }
}
