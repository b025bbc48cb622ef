package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.PlatformAdapter;

/**
 * 我订阅的公众号：分页列出会员关注的公众号（最新一条内容和时间），点击进入公众号主页
 */
public class MySubscriptionActivity extends PlatformMoreActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_my_subscription;
    }

    @Override
    protected void afterViewInit() {
        if (!AccountUtils.isLogin(this)) {
            showToast(R.string.please_login);
            return;
        }
        super.afterViewInit();
    }

    @Override
    protected BaseListAdapter<PlatformDetailEntity> createAdapter(List<PlatformDetailEntity> platforms) {
        return new PlatformAdapter(this, platforms);
    }

    @Override
    protected OpenCmsClient request(int page, int pageSize, CmsSubscriber<PlatformListEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestOAMySubscribeList(AccountUtils.getMemberId(this), page, pageSize,
                PlatformListEntity.class, subscriber);
    }
}
