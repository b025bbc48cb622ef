package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

/**
 * 公众号文章详情（contentid, pageSource）
 */
public class PlatformNewsDetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_news_detail;
    }
}
