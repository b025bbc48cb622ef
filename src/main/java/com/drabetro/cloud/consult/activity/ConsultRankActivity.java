package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.consult.fragment.ConsultRankFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * The next level of the consult ranking (an area's units): a ConsultRankFragment given the caller's extras.
 */
public class ConsultRankActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_fragment_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.rank);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        ConsultRankFragment fragment = new ConsultRankFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.consult_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
