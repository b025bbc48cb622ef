package com.drabetro.cloud.politicalofficialaccount.activity;

import com.cj.yun.yunyang.R;

/**
 * 政务号资讯详情（contentid, pageSource）
 */
public class POANewsDetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_news_detail;
    }
}
