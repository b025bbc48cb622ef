package com.drabetro.cloud.politicalofficialaccount.activity;

import com.cj.yun.yunyang.R;

/**
 * 政务号问政详情（contentId）
 */
public class POAConsultDetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_consult_detail;
    }
}
