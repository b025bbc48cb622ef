// Stand-in for the data binding adapters: obfuscated ViewBindingAdapter; a(View, Drawable) = setBackground.
package androidx.databinding.n;

import android.graphics.drawable.Drawable;
import android.view.View;

public class d_2 {

    public static void a(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
