package com.drabetro.cloud.broken.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.broke.fragment.BrokeContentFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * My tip-offs: the signed-in member's tip-offs of the category the caller names (menuItem), with their status.
 */
public class BrokeMineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_broke_more_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.broke_mine);
    }

    @Override
    protected void afterViewInit() {
        Bundle params = new Bundle();
        params.putSerializable("menuItem", getIntent().getSerializableExtra("menuItem"));
        params.putSerializable("settingsEntity", getIntent().getSerializableExtra("settingsEntity"));
        params.putBoolean("isMyBroke", true);
        Fragment fragment = new BrokeContentFragment();
        fragment.setArguments(params);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
