package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

/**
 * 我订阅的公众号
 */
public class MySubscriptionActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_my_subscription;
    }
}
