/*
 * Abstract data-binding base for a login layout, holding a ScanLoginViewModel that concrete
 * subclasses receive through setViewModel.
 */
package com.calnolor.cj_yun.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.scan.login.ScanLoginViewModel;

public abstract class BaseBindLoginBinding extends ViewDataBinding {

    /**
     * Protected so that subclasses can read the model.
     */
    protected ScanLoginViewModel viewModel;

    protected BaseBindLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ScanLoginViewModel viewModel);

}
