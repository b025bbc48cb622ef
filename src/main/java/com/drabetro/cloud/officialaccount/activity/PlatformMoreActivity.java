package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

/**
 * 更多公众号
 */
public class PlatformMoreActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_more;
    }
}
