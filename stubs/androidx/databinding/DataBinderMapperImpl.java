// Stand-in for the app's generated androidx.databinding.DataBinderMapperImpl: merges the app module's mapper
// (com.calnolor.cj_yun.LoginDataBinderMapper) with the mappers it depends on.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends d_2 {
    private final List<d_2> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(newMapper("com.calnolor.cj_yun.LoginDataBinderMapper"));
    }

    private static d_2 newMapper(String className) {
        try {
            return (d_2) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private void add(d_2 mapper) {
        if (mapper == null) return;
        for (d_2 m : mappers) {
            if (m.getClass() == mapper.getClass()) return;
        }
        mappers.add(mapper);
        for (d_2 dependency : mapper.a()) add(dependency);
    }

    @Override
    public ViewDataBinding b(f bindingComponent, View view, int layoutId) {
        for (d_2 mapper : mappers) {
            ViewDataBinding binding = mapper.b(bindingComponent, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    @Override
    public ViewDataBinding c(f bindingComponent, View[] views, int layoutId) {
        for (d_2 mapper : mappers) {
            ViewDataBinding binding = mapper.c(bindingComponent, views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }
}
