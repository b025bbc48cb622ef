/*
 * Base for data-binding screens: setContentView inflates the layout from getLayoutId through
 * DataBindingUtil and keeps the binding, and initData hands over to the subclass's loadData.
 */
package com.drabetro.cloud.mvvm.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabetro.cloud.base.BaseActivity;

/**
 * Description: 所有DataBinding相关的activity基类
 */
public abstract class DataBindingBaseActivity<T extends ViewDataBinding> extends BaseActivity {
    protected T binding;

    @Override
    protected void setContentView() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Subclasses may read binding here, so setContentView must have run before initData.
     */
    public abstract void loadData();
}
