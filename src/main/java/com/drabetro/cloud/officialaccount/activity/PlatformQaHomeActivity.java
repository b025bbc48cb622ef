package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

/**
 * 一个公众号的问答（accountid）
 */
public class PlatformQaHomeActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_qa_home;
    }
}
