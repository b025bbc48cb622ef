// Stand-in for the data binding runtime: obfuscated InverseBindingListener; a() = onChange().
package androidx.databinding;

public interface h {
    void a();
}
