package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

import app.platform.fragment.PlatformQaFragment;

/**
 * 一个公众号的问答（accountid）：账号头部和它的问答列表
 */
public class PlatformQaHomeActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_qa_home;
    }

    @Override
    protected void afterViewInit() {
        Bundle arguments = new Bundle();
        arguments.putString("accountid", getIntent().getStringExtra("accountid"));
        showFragment(new PlatformQaFragment(), arguments);
    }
}
