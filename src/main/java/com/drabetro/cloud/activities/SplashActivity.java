package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;

import app.comment.ExpiryChecker;

/**
 * The launcher: past this version's expiry it says so and goes no further, else it opens the home.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
        if (ExpiryChecker.isExpired()) {
            ((TextView) findView(R.id.splash_tips)).setText(R.string.version_expired);
            return;
        }
        startActivity(new Intent(this, HomeAppFiveActivity.class));
        finish();
    }
}
