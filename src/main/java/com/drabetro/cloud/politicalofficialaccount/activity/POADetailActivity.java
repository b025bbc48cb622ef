package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;

import com.cj.yun.yunyang.R;

import app.poa.fragment.MyAnswerFragment;

/**
 * 政务号主页（accountid）：账号头部和它回答过的问题
 */
public class POADetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_detail;
    }

    @Override
    protected void afterViewInit() {
        Bundle arguments = new Bundle();
        try {
            arguments.putInt("accountid", Integer.parseInt(getIntent().getStringExtra("accountid")));
        } catch (NumberFormatException e) {
            arguments.putInt("accountid", 0);
        }
        showFragment(new MyAnswerFragment(), arguments);
    }
}
