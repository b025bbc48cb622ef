// Stand-in for the app's generated androidx.databinding.DataBinderMapperImpl: merges the app module's mapper
// (com.calnolor.cj_yun.LoginDataBinderMapper) with the mappers it depends on.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(newMapper("com.calnolor.cj_yun.LoginDataBinderMapper"));
    }

    private static DataBinderMapper newMapper(String className) {
        try {
            // A mapper that fails to load is silently skipped; the generated class references it
            // directly.
            return (DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private void add(DataBinderMapper mapper) {
        if (mapper == null) return;
        for (DataBinderMapper m : mappers) {
            if (m.getClass() == mapper.getClass()) return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) add(dependency);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }
}
