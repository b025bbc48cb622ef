// Stand-in for the data binding runtime (androidx.databinding.InverseBindingListener).
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
