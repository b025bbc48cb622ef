package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * The home: its menus as tabs over a pager.
 */
public class HomeAppFiveActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
    }
}
