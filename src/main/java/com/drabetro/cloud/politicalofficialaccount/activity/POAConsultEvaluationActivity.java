package com.drabetro.cloud.politicalofficialaccount.activity;

import com.cj.yun.yunyang.R;

/**
 * 对一条回复的评价（replyid）
 */
public class POAConsultEvaluationActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_evaluation;
    }
}
