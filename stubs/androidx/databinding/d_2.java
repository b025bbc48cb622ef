// Stand-in for the data binding runtime: obfuscated DataBinderMapper. a() = collectDependencies(),
// b(..) = getDataBinder(component, View, layoutId), c(..) = getDataBinder(component, View[], layoutId).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class d_2 {

    public List<d_2> a() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding b(f bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding c(f bindingComponent, View[] views, int layoutId);
}
