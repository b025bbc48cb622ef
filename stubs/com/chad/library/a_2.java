// Stand-in for BRVAH's generated data binding mapper (obfuscated com.chad.library.DataBinderMapperImpl),
// which AGP generates in the app build and the AAR does not carry. BRVAH has no binding layouts.
package com.chad.library;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.f;

public class a_2 extends d_2 {

    @Override
    public ViewDataBinding b(f bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding c(f bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
