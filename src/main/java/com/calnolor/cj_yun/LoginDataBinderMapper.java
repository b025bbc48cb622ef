/*
 * Builds data-binding objects from inflated views for the one layout this module owns. A static
 * table maps that layout's resource id to a local constant. getDataBinder looks the id up, checks
 * the root view's tag and constructs a BindLoginBindingImpl. collectDependencies supplies two
 * further mappers, for the base adapters library and com.chad.library.
 */
package com.calnolor.cj_yun;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class LoginDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_ATYQRCODEBINDLOGINLAYOUT = 1;

    /**
     * Keyed by layout resource id. SparseIntArray.get returns 0 for a missing key, which is why
     * the local constants start at 1.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

    static {
      LAYOUT_IDS.put(com.calnolor.cj_yun.R.layout.aty_qrcode_bind_login_layout, LAYOUT_ATYQRCODEBINDLOGINLAYOUT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.chad.library.DataBinderMapperImpl());
      return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // A result of 0 means the layout has no entry here, so the method skips all checks and
      // returns null.
      int localizedLayoutId = LAYOUT_IDS.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        // A tagless view cannot be matched to a layout variant, so the lookup fails loudly rather
        // than guessing.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
          case  LAYOUT_ATYQRCODEBINDLOGINLAYOUT: {
            // Only this exact tag string is accepted. Any other non-null tag throws rather than
            // return a binding built for the wrong view tree.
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
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      if(views == null || views.length == 0) {
        return null;
      }
      // No layout here is bound from several root views. Even after a known layout's first view
      // passes the tag check, every path returns null.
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
