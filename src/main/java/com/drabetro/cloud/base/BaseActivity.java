package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: initData, then the layout of getLayoutId, then initView and afterViewInit.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initData(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
