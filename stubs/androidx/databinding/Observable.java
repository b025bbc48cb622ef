// Stand-in for the data binding runtime (androidx.databinding.Observable): not usable here (databinding-runtime
// is served only at 9.0.0, which needs a newer androidx than aapt1 accepts).
package androidx.databinding;

public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
