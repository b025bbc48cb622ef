package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

/**
 * 公众号问答详情（faqid）
 */
public class PlatformQaDetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_qa_detail;
    }
}
