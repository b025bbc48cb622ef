package com.calnolor.cj_yun;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.f;

import java.util.ArrayList;
import java.util.List;

public class LoginDataBinderMapper extends d_2 {
    private static final int LAYOUT_ARYLAYOUTQRCODEBINDLOGINLAYOUT = 1;

    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

    static {
      LAYOUT_IDS.put(com.calnolor.cj_yun.R.layout.aty_qrcode_bind_login_layout, LAYOUT_ARYLAYOUTQRCODEBINDLOGINLAYOUT);
    }

    @Override
    public List<d_2> a() {
      ArrayList<d_2> result = new ArrayList<d_2>(2);
      result.add(new androidx.databinding.library.baseAdapters.a_2());
      result.add(new com.chad.library.a_2());
      return result;
    }

    @Override
    public ViewDataBinding b(f bindingComponent, View view, int layoutId) {
      int localizedLayoutId = LAYOUT_IDS.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
          case  LAYOUT_ARYLAYOUTQRCODEBINDLOGINLAYOUT: {
            if ("layout/aty_qrcode_bind_login_layout_0".equals(tag)) {
              return new com.calnolor.cj_yun.databinding.BindLoginBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for aty_qrcode_bind_login_layout is invalid. Received: " + tag);
          }
        }
      }
      return null;
    }

    @Override
    public ViewDataBinding c(f bindingComponent, View[] views, int layoutId) {
      if(views == null || views.length == 0) {
        return null;
      }
      int localizedLayoutId = LAYOUT_IDS.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }
}
