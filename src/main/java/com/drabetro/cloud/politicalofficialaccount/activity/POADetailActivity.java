package com.drabetro.cloud.politicalofficialaccount.activity;

import com.cj.yun.yunyang.R;

/**
 * 政务号主页（accountid）
 */
public class POADetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_detail;
    }
}
