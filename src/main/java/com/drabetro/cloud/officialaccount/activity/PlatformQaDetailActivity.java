package com.drabetro.cloud.officialaccount.activity;

import android.view.ViewGroup;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import app.platform.adapter.QaDetailAdapter;

/**
 * 公众号问答详情（faqid）：问题和回答、两边的图片、评论入口
 */
public class PlatformQaDetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_qa_detail;
    }

    @Override
    protected void afterViewInit() {
        final ListView list = new ListView(this);
        ((ViewGroup) findViewById(R.id.poa_host_container)).addView(list);
        CTMediaCloudRequest.getInstance().requestOAFaqDetail(getIntent().getStringExtra("faqid"), PlatformAskBarEntity.class,
                new CmsSubscriber<PlatformAskBarEntity>(this) {
                    @Override
                    public void onSuccess(PlatformAskBarEntity qa) {
                        list.setAdapter(new QaDetailAdapter(PlatformQaDetailActivity.this, qa.getData(), getResources().getDisplayMetrics().widthPixels));
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(PlatformQaDetailActivity.this, message);
                    }
                });
    }
}
