package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * 政务号、公众号各页面共用的外壳：返回键、标题，内容放在一个容器里
 */
public abstract class POAHostActivity extends BaseFragmentActivity {

    protected TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_host_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.poa_host_title);
        findViewById(R.id.poa_host_back).setOnClickListener(this);
        titleView.setText(getPageTitle());
    }

    @Override
    protected void afterViewInit() {
    }

    /** 标题：调用方给的 title，否则用各页面自己的名称 */
    protected String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        return title != null ? title : getString(getDefaultTitle());
    }

    protected abstract int getDefaultTitle();

    /** 把一个页面放进内容容器 */
    protected void showFragment(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.poa_host_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poa_host_back) {
            finish();
        }
    }
}
