// Stand-in for the data binding adapters: obfuscated Converters; a(int) = convertColorToDrawable.
package androidx.databinding.n;

import android.graphics.drawable.ColorDrawable;

public class a_2 {

    public static ColorDrawable a(int color) {
        return new ColorDrawable(color);
    }
}
