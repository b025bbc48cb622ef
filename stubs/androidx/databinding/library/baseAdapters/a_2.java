// Stand-in for the data binding runtime: obfuscated library.baseAdapters.DataBinderMapperImpl (no layouts).
package androidx.databinding.library.baseAdapters;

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
