package com.drabetro.cloud.politicalofficialaccount.activity;

import com.cj.yun.yunyang.R;

/**
 * 更多政务号
 */
public class POAMoreActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_more;
    }
}
