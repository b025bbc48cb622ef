/*
 * Wraps and mutates a drawable, then applies a color state list as its tint, returning the tinted
 * drawable or null.
 */
package slide

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

class DrawableTints {
    companion object {
        fun tintWithColor(drawable: Drawable?, color: Int): Drawable? {
            return tintWithList(drawable, ColorStateList.valueOf(color))
        }

        fun tintWithList(drawable: Drawable?, list: ColorStateList?): Drawable? {
            var drawable = drawable
            if (drawable != null && list != null) {
                // Mutating the wrapped drawable keeps the tint from reaching other drawables that
                // share its state.
                drawable = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTintList(drawable, list)
                return drawable
            }

            // Null comes back when either the drawable or the tint list is null.
            return null
        }
    }
}
